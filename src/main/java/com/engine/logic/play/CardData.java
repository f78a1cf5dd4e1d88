package com.engine.logic.play;

/** A deck card as carried into a stage, power already raised by the buffs. */
public class CardData {
	public final int id, type, grade, star, skillId, power, skillLevel, awaken, attribute, costume;

	public CardData(int id, int type, int grade, int star, int skillId, int power, int skillLevel, int awaken, int attribute, int costume) {
		this.id = id;
		this.type = type;
		this.grade = grade;
		this.star = star;
		this.skillId = skillId;
		this.power = power;
		this.skillLevel = skillLevel;
		this.awaken = awaken;
		this.attribute = attribute;
		this.costume = costume;
	}
}
