package com.game.engine;

public interface ButtonListener {
	void onClick(Button2 button);
}
