/*
 * loadList parses languages.xml again on each call and returns one LanguageInfo per language
 * element, in file order. It does not fill the static instance or the list field.
 */
package app.util;

import app.model.LanguageInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

/**
 * The languages the game is translated into, read once from languages.xml.
 */
public class LanguageListCache {
	public static LanguageListCache instance;
	public ArrayList list;

	public static ArrayList loadList() {
		ArrayList languages = new ArrayList();
		XmlReader.Element root = new XmlReader().parse(Gdx.files.internal("languages.xml"));
		for (XmlReader.Element element : root.getChildrenByName("language")) {
			LanguageInfo language = new LanguageInfo();
			// Each language element must carry code, name and image; getAttribute without a
			// default throws when one is missing.
			language.code = element.getAttribute("code");
			language.name = element.getAttribute("name");
			language.imageName = element.getAttribute("image");
			languages.add(language);
		}
		return languages;
	}
}
