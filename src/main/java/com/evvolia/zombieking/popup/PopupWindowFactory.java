/*
 * Turns a queued PopupWindowRequest into a configured window actor sized to the current world
 * rectangle. The request's window type picks which window class is built and how it is set up. Its
 * priority is passed to a per-type setter on most branches and becomes the depth of every window
 * returned, and its window id becomes the actor's tag. Some types read an integer Quantity or a
 * Reward from the request's data, and most of those release that data once it is read.
 * PopupWindowHandler.showNext calls create when a priority slot is free, then attaches the
 * returned actor to the page.
 */
package com.evvolia.zombieking.popup;

import com.app.ui.Logger;
import com.app.ui.Reward;
import com.game.data.Quantity;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.evvolia.zombieking.evvolia.CrossPromotionWindow;
import com.evvolia.zombieking.evvolia.MoreGameData;
import com.evvolia.zombieking.evvolia.MoreGameWindow;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.scene.window.LevelupWindow;
import com.evvolia.zombieking.scene.window.MessageDialog;
import com.evvolia.zombieking.scene.window.UpgradeWindow;
import com.evvolia.zombieking.levelup.LevelUpPopup;
import com.evvolia.zombieking.boss.panel.RewardDialog;
import com.evvolia.zombieking.boss.popup.BossEntryDialog;
import com.evvolia.zombieking.scene.window.frame.FrameDetail;
import com.evvolia.zombieking.scene.window.frame.FramePanel;
import com.evvolia.zombieking.page.ui.frame.WaitWindow;
import com.evvolia.zombieking.scene.window.frame.InfoPanel;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.MultiLineText;
import com.evvolia.zombieking.gacha.ChoiceButton;
import com.evvolia.zombieking.gacha.GachaWindow;
import com.evvolia.zombieking.ui.homework.HomeworkWindow;
import com.evvolia.zombieking.scene.window.leaderboard.RankingListWindow;
import com.evvolia.zombieking.leaderboard.RankingRewardWindow;
import com.evvolia.zombieking.leaderboard.RankingRollWindow;
import com.evvolia.zombieking.page.ui.loading.ClickListener;
import com.evvolia.zombieking.page.ui.loading.LoadingWindow;
import com.evvolia.zombieking.mail.MailWindow;
import com.evvolia.zombieking.menu.ImagePopupScreen;
import com.evvolia.zombieking.menu.MainMenuPanel;
import com.evvolia.zombieking.menu.NameInputScreen;
import com.evvolia.zombieking.menu.OptionListScreen;
import com.evvolia.zombieking.menu.OptionWindow;
import com.evvolia.zombieking.menu.SettingsPanel;
import com.evvolia.zombieking.menu.UuidCodeScreen;
import com.evvolia.zombieking.scene.window.notice.NoticeWindow;
import com.evvolia.zombieking.ui.pausemenu.PauseDialog;
import com.evvolia.zombieking.scene.window.shop.ShopInfoWindow;
import com.evvolia.zombieking.shop.ShopWindow;

/**
 * Holds no state: each call reads the page singleton again and keeps nothing between calls.
 */
public class PopupWindowFactory {

	/**
	 * Returns null when the page handler is not available, when the request is null, or when the
	 * window type matches no case; otherwise it returns a new window that is not yet attached.
	 * Each case builds its window with the world rectangle's width and height and applies any
	 * type-specific setup before the shared tag and depth step at the end.
	 */
	public static Actor create(PopupWindowRequest request) {		
		// Stays null unless a case builds a window, and the handler treats that null as nothing to
		// show.
		Actor mutableRoot = null;
		PageHandler game = PageHandler.getInstance();
		
		if ((game != null) && (request != null)) {
			Actor mutableWindow = null;
						
			// Every window takes this rectangle's width and height; some cases place the window at
			// the rectangle's x and y, and others place it at 0,0.
			Area mDisplayRect = game.getWorldRect();
			int winType = request.getWindowType();
			int winId = request.getWindowId();
			
			// Logged on every call that gets past the null checks, including calls for types that
			// have no case.
			Logger.debug("@@@", "createWindow() : window_type = " + winType + ",window_id = " + winId);
			
			// A type without a case leaves mutableWindow null, so create returns null for it.
			switch (winType) {
				// Both types build the same ShopWindow with mode argument 1, and the flag after it
				// is true only for 10020. If the request's data is present, it is read as a
				// Quantity: a value of 1 sets onlyShowGoldItem, while 0 or a negative value leaves
				// it false.
				case 10020:
				case 10023:
					{
						boolean onlyShowGoldItem = false;
						// A null data record is allowed here and keeps the flag false; these shop
						// cases read the data but do not release it.
						Quantity qt = (null != request) ? (Quantity)request.getData() : null;
						if(null != qt)
							onlyShowGoldItem = (qt.getValue() > 0);
						// The slide-in runs from the negated display height to the display's y,
						// and the depth set here is set again to the same priority at the end.
						mutableWindow = new ShopWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height,
								1, (winType == 10020) ? true:false, onlyShowGoldItem);
						((ShopWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
						((ShopWindow)mutableWindow).setDepth(request.getPriority());
					}
					break;
					
				// Same as the gold shop cases but with mode 2 and onlyShowEmeraldItem, and the
				// flag after the mode is true only for 10021.
				case 10021:
				case 10024:
					{
						boolean onlyShowEmeraldItem = false;
						Quantity qt = (null != request) ? (Quantity)request.getData() : null;
						if(null != qt)
							onlyShowEmeraldItem = (qt.getValue() > 0);
						mutableWindow = new ShopWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height,
								2, (winType == 10021) ? true:false, onlyShowEmeraldItem);
						((ShopWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
						((ShopWindow)mutableWindow).setDepth(request.getPriority());
					}
					break;
					
				// A single-type shop with mode 3 and the flag fixed to true; it handles data the
				// same way as the other shop cases.
				case 10056:			
					{
						boolean onlyShowEmeraldItem = false;
						Quantity qt = (null != request) ? (Quantity)request.getData() : null;
						if(null != qt)
							onlyShowEmeraldItem = (qt.getValue() > 0);
						mutableWindow = new ShopWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height,
								3, true, onlyShowEmeraldItem);
						((ShopWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
						((ShopWindow)mutableWindow).setDepth(request.getPriority());
					}
					break;
							
				// The data must be a non-null Quantity, because its value is read without a check.
				// That value becomes the button count for setChoice, with button type 1 for 10031
				// and 2 for 10058.
				case 10031:
				case 10058:
					{
						Quantity qt = (Quantity)request.getData();
						mutableWindow = new ChoiceButton(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
						int buttons = qt.getValue();
						int buttonType = (winType == 10031) ? 1 : 2;
						((ChoiceButton)mutableWindow).setChoice(3, buttons, buttonType);
						((ChoiceButton)mutableWindow).setPriority(request.getPriority());
						// This case releases the Quantity itself, after the count has been passed
						// to setChoice.
						qt.release();
					}
	                break;
							
				// Placed at 0,0 rather than the rectangle's origin, and the priority goes to
				// setIndex before the slide-in is set.
				case 10070:			
					mutableWindow = new NameInputScreen(0, 0, mDisplayRect.width, mDisplayRect.height);
					((NameInputScreen)mutableWindow).setIndex(request.getPriority());
					((NameInputScreen)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
					break;
							
				// The data must be a Reward. Its text, duration and callback go to showMessage,
				// and the dialog is built against the request's parent view.
				case 10044:		
					{
						Reward reward = (Reward)request.getData();
						mutableWindow = new MessageDialog(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, request.getParentView());
						((MessageDialog)mutableWindow).showMessage(reward.getText(), reward.getDuration(), reward.getCallback());
						// The Reward is released only after all three of its values have been
						// handed to the dialog.
						reward.release();
					}
					break;

				// Uses ChoiceButton like 10031, but with fixed choice arguments and without
				// reading any data.
				case 10039:
		            Logger.debug("TEST", "0818 PopupWindow - PageDefine.WINDOW_GIFTEVENT");
		            mutableWindow = new ChoiceButton(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		            ((ChoiceButton)mutableWindow).setChoice(2, 0, 1);
		            ((ChoiceButton)mutableWindow).setPriority(request.getPriority());
					break;
					
				// Opens MainMenuPanel with an open effect; 10080 builds the same panel with a
				// slide-in instead.
				case 10040:
					mutableWindow = new MainMenuPanel(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
					((MainMenuPanel)mutableWindow).setOpenEffect(1, 1.5F);
					((MainMenuPanel)mutableWindow).setSelectedIndex(request.getPriority());
					break;
					
				// Built against the request's parent view and given a slide-in.
				case 10049:		
					mutableWindow = new MultiLineText(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, request.getParentView());
					((MultiLineText)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
					((MultiLineText)mutableWindow).setPriority(request.getPriority());
					break;

				// Placed at 0,0, with the priority passed as the level and no open effect or
				// slide-in.
				case 10053:
					mutableWindow = new UpgradeWindow(0, 0, mDisplayRect.width, mDisplayRect.height);
					((UpgradeWindow)mutableWindow).setLevel(request.getPriority());
					break;
					
				// Built against the request's parent view and given the same open effect as
				// MainMenuPanel.
				case 10048:
					mutableWindow = new ListPanel(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, request.getParentView());
					((ListPanel)mutableWindow).setOpenEffect(1, 1.5F);
					((ListPanel)mutableWindow).setPriority(request.getPriority());
					break;
					
					
				// One InfoPanel class serves both types. The type is passed to the constructor and
				// also selects initCardInfo for 10036 or initPointInfo for 10064, which runs after
				// the slide-in and priority are set.
				case 10036:
				case 10064:
					mutableWindow = new InfoPanel(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, winType);
					((InfoPanel)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
					((InfoPanel)mutableWindow).setPriority(request.getPriority());
					if(winType == 10036){
						((InfoPanel)mutableWindow).initCardInfo();
					}
					else if(winType == 10064){
						((InfoPanel)mutableWindow).initPointInfo();
					}
					break;					
				
		        // Receives the priority through setWindowId, not the request's window id.
		        case 10037:        	
		    		mutableWindow = new HomeworkWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((HomeworkWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		    		((HomeworkWindow)mutableWindow).setWindowId(request.getPriority());
		            break;
		            
		    	// Like HomeworkWindow, this window gets the priority, not the window id, through
		    	// setWindowId.
		    	case 10028:
		    		mutableWindow = new OptionWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((OptionWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		    		((OptionWindow)mutableWindow).setWindowId(request.getPriority());
		            break;
		            
		    	// The priority is passed as the level, after the open effect is set.
		    	case 10027:
		    		mutableWindow = new LevelupWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((LevelupWindow)mutableWindow).setOpenEffect(1, 1.5F);
		    		((LevelupWindow)mutableWindow).setLevel(request.getPriority());
		            break;	            
		            
	            // The two loading cases differ only in the third constructor argument, 3 here and
	            // 2 for 10034. The page handler is cast to ClickListener, so the PageHandler
	            // instance must implement that interface or the cast throws ClassCastException.
	            case 10033:
		    		mutableWindow = new LoadingWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, 3, true);
		    		((LoadingWindow)mutableWindow).setClickListener((ClickListener)game);
	                break;
	                
	            // Same as 10033 apart from the constructor argument 2.
	            case 10034:
		    		mutableWindow = new LoadingWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, 2, true);
		    		((LoadingWindow)mutableWindow).setClickListener((ClickListener)game);
	                break;
	            
	            // Placed at 0,0; the priority is set before the slide-in.
	            case 10071:
		    		mutableWindow = new UuidCodeScreen(0, 0, mDisplayRect.width, mDisplayRect.height);
		    		((UuidCodeScreen)mutableWindow).setPriority(request.getPriority());
		    		((UuidCodeScreen)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
	                break;
					
				// Same setup pattern as 10071, at 0,0 with the priority set before the slide-in.
				case 10077:
		    		mutableWindow = new OptionListScreen(0, 0, mDisplayRect.width, mDisplayRect.height);
		    		((OptionListScreen)mutableWindow).setPriority(request.getPriority());
		    		((OptionListScreen)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
					break;
					
				// Same setup pattern as 10071 and 10077.
				case 10082:
		    		mutableWindow = new ImagePopupScreen(0, 0, mDisplayRect.width, mDisplayRect.height);
		    		((ImagePopupScreen)mutableWindow).setPriority(request.getPriority());
		    		((ImagePopupScreen)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
					break;
					
				// A ChoiceButton with only the priority set; this case does not call setChoice.
				case 10050:
		    		mutableWindow = new ChoiceButton(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((ChoiceButton)mutableWindow).setPriority(request.getPriority());
					break;
					
		    	// The same panel as 10040, with a slide-in in place of the open effect.
		    	case 10080:
		    		mutableWindow = new MainMenuPanel(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((MainMenuPanel)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		    		((MainMenuPanel)mutableWindow).setSelectedIndex(request.getPriority());
		            break;
		            
	            // SettingsPanel takes nothing from the request apart from the shared tag and depth
	            // set at the end.
	            case 10052: 
					mutableWindow = new SettingsPanel(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
					((SettingsPanel)mutableWindow).setOpenEffect(1, 1.5F);
					break;
					
				// 10061 and 10081 build identical LevelUpPopup windows, with the priority passed
				// to setSelected.
				case 10061:
		    		mutableWindow = new LevelUpPopup(0, 0, mDisplayRect.width, mDisplayRect.height);
		    		((LevelUpPopup)mutableWindow).setSelected(request.getPriority());
		    		((LevelUpPopup)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
					break;
					
				// Placed at 0,0; the priority is set before the slide-in.
				case 10063:
		    		mutableWindow = new FramePanel(0, 0, mDisplayRect.width, mDisplayRect.height);
		    		((FramePanel)mutableWindow).setPriority(request.getPriority());
		    		((FramePanel)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
			    	   break;
					
		    	case 10081:
		    		mutableWindow = new LevelUpPopup(0, 0, mDisplayRect.width, mDisplayRect.height);
		    		((LevelUpPopup)mutableWindow).setSelected(request.getPriority());
		    		((LevelUpPopup)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
			            break;
			            
				// Built against the request's parent view.
				case 10074:
		    		mutableWindow = new WaitWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, request.getParentView());
		    		((WaitWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		    		((WaitWindow)mutableWindow).setPriority(request.getPriority());
			    	   break;
					
		    	// Built against the parent view at 0,0, with the priority passed as the level.
		    	case 10065:
		    		mutableWindow = new PauseDialog(0, 0, mDisplayRect.width, mDisplayRect.height, request.getParentView());
		    		((PauseDialog)mutableWindow).setLevel(request.getPriority());
		    		((PauseDialog)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		            break;
		            
				// Built against the parent view at 0,0.
				case 10062:
		    		mutableWindow = new ShopInfoWindow(0, 0, mDisplayRect.width, mDisplayRect.height, request.getParentView());
		    		((ShopInfoWindow)mutableWindow).setPriority(request.getPriority());
		    		((ShopInfoWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		            break;

				// Built against the parent view at the rectangle's origin.
				case 10075:
		    		mutableWindow = new FrameDetail(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, request.getParentView());
		    		((FrameDetail)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		    		((FrameDetail)mutableWindow).setPriority(request.getPriority());
		            break;
		            
		    	// The data must be a Quantity. Its value goes to the constructor and the priority
		    	// to setSelectedRank, and then the Quantity is released.
		    	case 10072:	            		          
		    		{
		    			Quantity qt = (Quantity)request.getData();
			    		mutableWindow = new RankingRewardWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, qt.getValue());
			    		((RankingRewardWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
			    		((RankingRewardWindow)mutableWindow).setSelectedRank(request.getPriority());		    		
			    		qt.release();
		    		}
		            break;
		            
				// Like 10072, but initContent runs after the slide-in and priority are set and
				// before the Quantity is released.
				case 10066:
		    		{
		    			Quantity qt = (Quantity)request.getData();
			    		mutableWindow = new RankingListWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, qt.getValue());
			    		((RankingListWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
			    		((RankingListWindow)mutableWindow).setPriority(request.getPriority());
			    		((RankingListWindow)mutableWindow).initContent();
			    		qt.release();
		    		}
		            break;
		            
		    	// No slide-in or open effect is set; the priority becomes the selected index.
		    	case 10073:
		    		mutableWindow = new RankingRollWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((RankingRollWindow)mutableWindow).setSelectedIndex(request.getPriority());
		            break;
	            		            
	    		// The priority becomes the selected index after the slide-in.
	    		case 10060:
		    		mutableWindow = new BossEntryDialog(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((BossEntryDialog)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		    		((BossEntryDialog)mutableWindow).setSelectedIndex(request.getPriority());
		            break;
		            		    
		    	// Same setup as BossEntryDialog.
		    	case 10076:
		    		mutableWindow = new RewardDialog(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((RewardDialog)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
		    		((RewardDialog)mutableWindow).setSelectedIndex(request.getPriority());
		            break;          

		    	// initContent runs only after the priority is set.
		    	case 10068:
		    		mutableWindow = new NoticeWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		    		((NoticeWindow)mutableWindow).setPriority(request.getPriority());
		    		((NoticeWindow)mutableWindow).initContent();
		            break;		    		
            
	            // No setup is applied here; only the shared tag and depth are set.
	            case 10079:
		    		mutableWindow = new CrossPromotionWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
		            break;
		            
	            // The priority is passed as the page index.
	            case 10055:
	                mutableWindow = new MailWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
	                ((MailWindow)mutableWindow).setSlideIn(2, -mDisplayRect.height, mDisplayRect.y);
	                ((MailWindow)mutableWindow).setPageIndex(request.getPriority());
	                break;
		            
	            // buildUi runs last, after the open effect and the slot (taken from the priority)
	            // are set.
	            case 10046:
	                mutableWindow = new GachaWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height);
	                ((GachaWindow)mutableWindow).setOpenEffect(1, 1.5F);
	                ((GachaWindow)mutableWindow).setSlot(request.getPriority());
	                ((GachaWindow)mutableWindow).buildUi();
	                break;
								
				// The data must be a Quantity, whose value becomes the selected index; unlike the
				// other Quantity cases, this one does not release it.
				case 10083:{
					int selectIndex = 0;
					if(request != null){
						Quantity qt = (Quantity)request.getData();
						selectIndex = qt.getValue();			
					}
					// The icons are loaded before the window is constructed, each time this type
					// is created.
					MoreGameData.loadIcons();
					mutableWindow = new MoreGameWindow(mDisplayRect.x, mDisplayRect.y, mDisplayRect.width, mDisplayRect.height, selectIndex);
					break;
				}
			}    		
    		
    		// Each window built is tagged with the request's window id, which
    		// PopupWindowHandler.dismiss matches through getChildByTag. Its depth is set to the
    		// priority, which is also the handler slot it will occupy.
    		if (mutableWindow != null) {
    			mutableWindow.setTag(winId);
    			mutableWindow.setDepth(request.getPriority());
    			mutableRoot = mutableWindow;
    		}			
		}		
		
		// Either null or a window that has not yet been added to the page.
		return mutableRoot;
	}
}
