/*
 * Popup for choosing one of 16 setting values: a dimmed backdrop and a frame holding a grid of
 * buttons, three per row over five rows plus one in a sixth row. The constructor reads the current
 * value from OptionManager.getLanguage to highlight the matching button. onClick maps the tapped
 * button's tag back to a value, stores it with setLanguage and notifies the listener. Button tags
 * do not equal the values they select; the table in onClick is the mapping.
 */
package com.evvolia.zombieking.menu;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.c.a.widget.Scene;
import com.c.a.widget.ClickListener;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.game.engine.Area;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;

public class OptionListScreen extends Item implements ClickListener {
	/**
	 * Notified with result 1 after a value is stored; it may be null, in which case only the
	 * setting changes.
	 */
	private OptionSelectListener listener;
	private int selection;
	
	private final int frameId = 1;
	private final int closeButtonId = 2;
	private final int extraId = 4;
	private final int option1Id = 5;
	private final int option2Id = 6;
	private final int option3Id = 7;
	private final int option4Id = 8;
	private final int option5Id = 9;
	private final int option6Id = 10;
	private final int option7Id = 11;
	private final int option8Id = 12;
	private final int option9Id = 13;
	private final int option10Id = 14;
	private final int option11Id = 15;
	private final int option12Id = 16;
	private final int option13Id = 17;
	private final int option14Id = 18;
	private final int option15Id = 19;
	private final int option16Id = 20;
	
	public OptionListScreen(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		
		ColorPanel dimPanel = new ColorPanel(0, 0, width, height, 200);
		dimPanel.setTag(1);
		addChild(dimPanel);
		
		Area dialogBounds = new Area();
		int dialogWidth = 934;
		int dialogHeight = 721;
		int dialogX = (width-dialogWidth)/2;
		int dialogY = 40;
        dialogBounds.set(dialogX, dialogY, dialogWidth, dialogHeight);
        NinePatchFrame frame = new NinePatchFrame(dialogBounds.x, dialogBounds.y, dialogBounds.width, dialogBounds.height);
		addChild(frame);
		frame.addNoticeText(closeButtonId, this);
		
		// content
        int panelWidth = 890;
        int panelHeight = 605;
        int panelX = 22;
        int panelY = 94;
        frame.addColorPanel(panelX, panelY, panelWidth, panelHeight);
        
        // Each button below is highlighted when this current value equals the value its onClick
        // case stores; for example, option5Id stores 8, so it is compared with 8.
        int option_index = OptionManager.getInstance().getLanguage();
        boolean option_selected;
        // Buttons are 270 wide on a 290 column step and 75 high on a 95 row step, which leaves
        // 20-pixel gaps.
        int buttonHeight = 75;
        int buttonWidth = 270;
        // line1
        option_selected = option_index == 2;
        // The first column starts 42 right of the frame (panel inset 22 plus 20), and the first
        // row starts 124 below it (panel offset 94 plus 30).
        addOptionButton(dialogBounds.x+22+20, dialogBounds.y+94+30, buttonWidth, buttonHeight, option2Id, option_selected, StatsUtil.getText(20, 1));
        option_selected = option_index == 1;
        addOptionButton(dialogBounds.x+22+20+290, dialogBounds.y+94+30, buttonWidth, buttonHeight, option1Id, option_selected, StatsUtil.getText(20, 0));
        option_selected = option_index == 3;
        addOptionButton(dialogBounds.x+22+20+580, dialogBounds.y+94+30, buttonWidth, buttonHeight, option3Id, option_selected, StatsUtil.getText(20, 2));
        
        // line2
        option_selected = option_index == 8;
        // Row two places option5Id (value 8) first, followed by option4Id (value 4) and option6Id
        // (value 5).
        addOptionButton(dialogBounds.x+22+20+0, dialogBounds.y+94+30+95, buttonWidth, buttonHeight, option5Id, option_selected, StatsUtil.getText(20, 32));
        option_selected = option_index == 4;
        addOptionButton(dialogBounds.x+22+20+290, dialogBounds.y+94+30+95, buttonWidth, buttonHeight, option4Id, option_selected, StatsUtil.getText(20, 3));
        option_selected = option_index == 5;
        addOptionButton(dialogBounds.x+22+20+290+290, dialogBounds.y+94+30+95, buttonWidth, buttonHeight, option6Id, option_selected, StatsUtil.getText(20, 4));
        
        // line3
        option_selected = option_index == 6;
        addOptionButton(dialogBounds.x+22+20, dialogBounds.y+94+30+190, buttonWidth, buttonHeight, option7Id, option_selected, StatsUtil.getText(20, 5));
        option_selected = option_index == 7;
        addOptionButton(dialogBounds.x+22+20+290, dialogBounds.y+94+30+190, buttonWidth, buttonHeight, option8Id, option_selected, StatsUtil.getText(20, 6));
        option_selected = option_index == 9;
        addOptionButton(dialogBounds.x+22+20+290+290, dialogBounds.y+94+30+190, buttonWidth, buttonHeight, option9Id, option_selected, StatsUtil.getText(20, 33));
        
        // line4
        option_selected = option_index == 10;
        addOptionButton(dialogBounds.x+22+20, dialogBounds.y+94+30+285, buttonWidth, buttonHeight, option10Id, option_selected, StatsUtil.getText(20, 34));
        option_selected = option_index == 11;
        addOptionButton(dialogBounds.x+22+20+290, dialogBounds.y+94+30+285, buttonWidth, buttonHeight, option11Id, option_selected, StatsUtil.getText(20, 35));
        option_selected = option_index == 12;
        addOptionButton(dialogBounds.x+22+20+290+290, dialogBounds.y+94+30+285, buttonWidth, buttonHeight, option12Id, option_selected, StatsUtil.getText(20, 36));
        
        // line5
        option_selected = option_index == 13;
        addOptionButton(dialogBounds.x+22+20, dialogBounds.y+94+30+380, buttonWidth, buttonHeight, option13Id, option_selected, StatsUtil.getText(20, 37));
        option_selected = option_index == 14;
        addOptionButton(dialogBounds.x+22+20+290, dialogBounds.y+94+30+380, buttonWidth, buttonHeight, option14Id, option_selected, StatsUtil.getText(20, 38));
        option_selected = option_index == 15;
        addOptionButton(dialogBounds.x+22+20+290+290, dialogBounds.y+94+30+380, buttonWidth, buttonHeight, option15Id, option_selected, StatsUtil.getText(20, 39));
        
        // line6
        option_selected = option_index == 16;
        // The sixth row holds one button; its bottom edge at 124+475+75 = 674 below the frame top
        // stays inside the panel bottom at 94+605 = 699.
        addOptionButton(dialogBounds.x+22+20+0, dialogBounds.y+94+30+475, buttonWidth, buttonHeight, option16Id, option_selected, StatsUtil.getText(20, 40));
	}
	
	@Override
	public void dispose() {
		listener = null;
		super.dispose();
	}
	
	public void setPriority(int selection) {
		this.selection = selection;
	}
	
	public void setListener(OptionSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int touchReady() {
		int state = super.touchReady();
		// A -1 from the base class disposes the screen, and the caller receives 0.
		if(state == -1) {
			dispose();
			return 0;
		}
		return state;
	}
	
	@Override
	public void onClick(Scene sender) {
		if(sender != null) {
			int tag = sender.getTag();
			int result;
			// result is the value passed to setLanguage; tags not in the table leave it 0, and 0
			// skips both the store and the listener call.
			switch(tag) {
			case closeButtonId:
				dispose();
				// Close returns at once, so the listener is not called.
				return;
			case option1Id:
				result = 1;
				break;
			case option2Id:
				result = 2;
				break;
			case option3Id:
				result = 3;
				break;
			case option4Id:
				result = 4;
				break;
			// Tags 9 to 12 map to 8, 5, 6 and 7; every other option tag maps to its tag minus 4,
			// so option1Id (5) gives 1 and option16Id (20) gives 16.
			case option5Id:
				result = 8;
				break;
			case option6Id:
				result = 5;
				break;
			case option7Id:
				result = 6;
				break;
			case option8Id:
				result = 7;
				break;
			case option9Id:
				result = 9;
				break;
			case option10Id:
				result = 10;
				break;
			case option11Id:
				result = 11;
				break;
			case option12Id:
				result = 12;
				break;
			case option13Id:
				result = 13;
				break;
			case option14Id:
				result = 14;
				break;
			case option15Id:
				result = 15;
				break;
			case option16Id:
				result = 16;
				break;
			default:
				result = 0;
				break;
			}
			
			if(result != 0) {
				OptionManager.getInstance().setLanguage(result);
				// The listener always receives 1 here, whichever value was chosen.
				if(listener != null)
					listener.onOptionSelected(this, 1);
			}
		}
	}
	
	/**
	 * Builds one three-piece button: fixed 24- and 22-pixel end sprites with the middle stretched
	 * to width minus 46, which is 224 for the 270-wide buttons. The label is centred and drawn in
	 * white when selected, or in 0x5ed8dd otherwise.
	 */
	public void addOptionButton(int x, int y, int width, int height, int index, boolean selected, String name) {
		Scene button = new Scene(x, y, width, height);
		
		button.addSpriteAt(GameAssets.sprites[15], 0, 1, 24, 67, 0, 255);
		button.addSpriteAt(GameAssets.sprites[16], 24, 1, width-24-22, 66, 0, 255);
		button.addSpriteAt(GameAssets.sprites[17], width-22, 0, 22, 67, 0, 255);
		button.addText(name, width/2, height/2, 48, selected ? 0xffffff : 0x5ed8dd, 28);
		
		// The index argument becomes the tag that onClick switches on.
		button.setTag(index);
		button.setMode(1, 1.1f);
		button.setClickListener(this);
		
		addChild(button);
	}
	
}
