/*
 * Sends a start-game request as soon as it is constructed and turns the server reply into a
 * listener callback. The constructor picks the mode and sends a StartGameRequest with this object
 * as the ResultHandler. onResult then stops the shared progress indicator and calls onConfirm for
 * a ready 1030 reply. Otherwise it shows any error and calls onCancel.
 */
package com.evvolia.zombieking.page;

import com.app.ui.ProgressBarManager;
import com.game.main.option.OptionManager;
import com.game.main.common.SoundPlayer;
import com.game.engine.Actor;
import com.evvolia.zombieking.protocol.request.StartGameRequest;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

public class GameStartHandler extends Actor implements ResultHandler {
	private final String logTag = "GameStartHandler";

	private GameStartListener listener;
	private int level;
	private PageHandler gameData;
	
	private final int modeOne = 1;
	private final int modeTwo = 2;
	
	private int mode;
	
	public GameStartHandler(int x, int y, int width, int height, int mode){
		super.setBounds(x, y, width, height);
		
		gameData = PageHandler.getInstance();
		this.mode = mode;
		// The request is sent from the constructor, so setListener only has an effect if it runs
		// before onResult is delivered.
		sendStartRequest();
	}
	
	@Override
	public void dispose() {
		gameData = null;

		super.dispose();
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	public void setListener(GameStartListener listener) {
		this.listener = listener;
	}
	
	private void sendStartRequest() {
		// Any mode other than 2, including 1 and unexpected values, is sent as mode 1.
		int startMode = 1;

		if( mode ==2 ) {
			startMode = 2;
		}
		
		NetworkHandler networkHandler = NetworkHandler.getInstance();
		StartGameRequest request = new StartGameRequest();
		request.setMode(startMode);

		networkHandler.send(request, this);
	}

	@Override
	public void onResult(Packet packet) {
		ProgressBarManager.getInstance().stop();

		if( packet != null ){
			if( packet.isReady() ){
				// Only packet id 1030 counts as confirmation; a ready packet with any other id is
				// released without calling the listener.
				switch( packet.getPacketId() ){
				case 1030:
					if( listener != null ){
						listener.onConfirm();
						OptionManager.getInstance().playSe(SoundPlayer.SE_CLICK);
					}
					break;
				}
			}else {
				// The error text needs both a nonzero code and a handler that has not been cleared
				// by dispose; onCancel still fires either way.
				if( packet.getErrorCode() != 0 && gameData != null ){
					gameData.showErrorMessage(getLevel(), packet.getMessage(), packet.getErrorCode());
				}
				if( listener != null ){
					listener.onCancel();
				}
			}
			packet.releaseBuffers();
		}
	}

	@Override
	public int touchReady() {
		int ret = super.touchReady();
		// A back press (-1) is consumed as 0 without disposing, so the back key cannot dismiss
		// this actor.
		if( ret == -1 ) ret = 0;
		return ret;
	}

}
