package com.game.core.model.state.labels;

import com.game.core.slots.SlotOrder;
import com.game.main.common.StatsUtil;

/** Names used in analytics keys. */
public class StageLabels {
    /** The weapon card at listing index. */
    public static String cardName(int index) {
        return StatsUtil.getItemName(1, SlotOrder.toId(index));
    }

    /** The item kind name. */
    public static String typeName(int type) {
        return StatsUtil.getItemName(type, 0);
    }
}
