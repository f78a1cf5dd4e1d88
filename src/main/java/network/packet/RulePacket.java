package network.packet;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;

/**
 * A request the local server answers: apply() checks the rule on the saved state and changes it,
 * returning the reply id, or 0 after fail() with the state untouched. send() saves on success and
 * answers the listener either way.
 */
public abstract class RulePacket extends Packet {
	/** The player has too little of what the request costs. */
	public static final int ERROR_SHORT = 2001;
	/** The request does not fit the saved state (locked, owned, maxed, unknown row). */
	public static final int ERROR_STATE = 2002;

	protected abstract int apply(GameState gs);

	@Override
	public void send() {
		messageBuffer.rewind();
		int id = apply(GameState.getInstance());
		if (id != 0) {
			packetId = id;
			ready = true;
			DataStoreHandler.getInstance().save(null);
		}
		if (listener != null) {
			listener.onPacket(this);
		}
	}

	protected int fail(int code) {
		ready = false;
		setErrorWithCode(code, code == ERROR_SHORT ? "Not enough to pay for this." : "This can't be done now.");
		return 0;
	}

	/** Whether the player holds amount of the item type (2 diamonds, 3 gold, 4 hearts). */
	protected static boolean has(GameState gs, int type, int amount) {
		return (type == 4 ? gs.getHeartInfo().getFreeHeartCount() : gs.getWallet().get(type)) >= amount;
	}

	/** Takes amount of the item type when the player has it. */
	protected static boolean pay(GameState gs, int type, int amount) {
		if (amount < 0 || !has(gs, type, amount)) {
			return false;
		}
		give(gs, type, -amount);
		return true;
	}

	protected static void give(GameState gs, int type, int amount) {
		if (type == 4) {
			gs.getHeartInfo().add(amount);
		} else {
			gs.getWallet().add(type, amount);
		}
	}
}
