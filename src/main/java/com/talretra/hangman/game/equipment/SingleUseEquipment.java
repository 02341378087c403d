/*
 * Counts uses against maxUsage across all rounds; subclasses check canUse before calling use, and
 * a maxUsage of 0 never allows use.
 */
package com.talretra.hangman.game.equipment;

public abstract class SingleUseEquipment implements IEquipment {
	
	private int usageCount = 0;
	private int maxUsage = 0;
	
	public SingleUseEquipment(int maxUsage) {
		this.maxUsage = maxUsage; 
	}
	
	protected boolean canUse() {
		return usageCount < maxUsage;
	}
	
	protected void use() {
		usageCount++;
	}

}
