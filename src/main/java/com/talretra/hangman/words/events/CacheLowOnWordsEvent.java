/*
 * An empty signal that RamWordCache posts when low, after which WordDealer requests more words.
 */
package com.talretra.hangman.words.events;

public class CacheLowOnWordsEvent {
}
