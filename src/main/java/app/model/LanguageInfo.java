/*
 * Plain data holder; its public fields start null until they are filled.
 */
package app.model;

/**
 * A language the game is translated into: its code ("de"), its name in that language, and the
 * image of its flag.
 */
public class LanguageInfo {
	public String code;
	public String name;
	public String imageName;
}
