/*
 * Tracks a player's lives and equipment. Each equipment item reacts when a round restarts or a
 * life is lost, and any non-null event it returns goes to the game listener.
 */
package com.talretra.hangman.game;

import com.talretra.hangman.game.equipment.IEquipment;
import com.talretra.hangman.game.events.IGameEvent;

import java.util.ArrayList;
import java.util.List;

public class Player {
	private static final int INITIAL_LIFE = 7;
	
	private int startLife = INITIAL_LIFE;
	private int life;
	private List<IEquipment> equipment = new ArrayList<IEquipment>();
	private IGameEngine.OnGameListener gameListener;
	
	public Player() {
		restartForNewRound();
	}
	
	public void restartForNewRound() {
		restartForNewRound(null);
	}
	
	/**
	 * Equipment runs before life is reset, so an item's change to startLife applies this round
	 * while a change to life is overwritten.
	 */
	public CurrentWord restartForNewRound(CurrentWord currentWord) {
		for (IEquipment equipment : this.equipment) {
			onGameEvent(equipment.onResetSession(this, currentWord));
		}
		
		this.life = startLife; 
		
		return currentWord;
	}
	
	/**
	 * @return if the player still has life
	 */
	public boolean decreaseLife() {
		// The decrement comes before equipment runs: with startLife 7, the seventh miss brings
		// life to 0, SecondChance restores 7, and this returns true.
		life--;
		
		for (IEquipment equipment : this.equipment) {
			onGameEvent(equipment.onDecreaseLife(this, null));
		}
		
		
		return life > 0;
	}
	
	public int getLife() {
		return life;
	}
	
	public void setLife(int life) {
		this.life = life;
	}

	public int getStartLife() {
		return startLife;
	}

	public void setStartLife(int life) {
		this.startLife = life;
	}

	public void addEquipment(IEquipment equipment) {
		this.equipment.add(equipment);
	}

	/**
	 * Replaces the equipment list with the given list object instead of appending to it.
	 */
	public void addEquipment(List<IEquipment> equipment) {
		this.equipment = equipment;
	}
	
	public void setGameListener(IGameEngine.OnGameListener gameListener) {
		this.gameListener = gameListener;
	}

	private void onGameEvent(IGameEvent gameEvent) {
		if (gameEvent != null && gameListener != null) {
			gameListener.onGameEvent(gameEvent);
		}
	}

	@Override
	public String toString() {
		return "Player, life: " + life + " startLife: " + startLife + "Equipment: " + equipment;
	}
	
	
}
