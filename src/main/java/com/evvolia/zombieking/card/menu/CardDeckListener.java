package com.evvolia.zombieking.card.menu;

/**
 * Both cards store the given index as their pending slot.
 */
public interface CardDeckListener {
	/** 
	 * 해당 카드덱 변수 설정함수
	 */
	void onCardDeckOpen( int slot_index );
	
}
