/*
 * Plain holder: rewards is a raw list, null until assigned, with no checks on its elements.
 */
package app.challenge;

import java.util.ArrayList;

/**
 * A reward pack: the reward items it gives.
 */
public class ChallengeLevels {
	public ArrayList rewards;
}
