/*
 * Reads and writes the player's saved state, which is held in two preference stores: _gameSetting
 * for coins, lives, boosters and account fields, and _gameData for per-level results.
 * buildSocializeUser and createSaveData turn the stored values into a user record and an
 * app.data.profile.PlayerProfile snapshot. saveData writes such a snapshot back key by key and
 * flushes once at the end. Booster counts are kept under each BoosterType's code, both as separate
 * keys and, inside the user record, as a code:count list. getInstance is the way both stores get
 * assigned.
 */
package app.data;

import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.LevelData;
import com.fenvabex.restful.entity.SocializeUser;
import app.core.SettingsStore;
import app.storage.Preferences;
import app.text.Strings;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class PlayerProfile{
	
	
	
	/**
	 * Each head picture name is head_ plus a lower-case language or country code.
	 * buildSocializeUser matches against this list to pick a default picture.
	 */
	public static ArrayList getHeadPicNames(){
		String[] arr = new String[]{
				"head_cn","head_at","head_au","head_bd",
				"head_be","head_br","head_ca","head_cf","head_ch","head_chi",
				"head_co","head_cro","head_de","head_dk","head_eg","head_eng",
				"head_es","head_fr","head_gha","head_gr","head_hn","head_hu",
				"head_id","head_ie","head_irn","head_isr","head_it","head_jp",
				"head_ken","head_kr","head_ly","head_mad","head_mx","head_my",
				"head_nl","head_no","head_nz","head_ph","head_pk","head_pt",
				"head_ru","head_sa","head_se","head_sen","head_sg","head_srb",
				"head_th","head_tur","head_uk","head_ukr","head_us","head_uy",
				"head_vilh","head_vn","head_za"};
		ArrayList<String> names = new ArrayList<String>();
		for(String name: arr){
			names.add(name);
		}
		return names;
	}
	
	public static PlayerProfile instance;
	public Preferences gameSettings;
	public Preferences gameData;

	/**
	 * The instance is published only after both stores are assigned.
	 */
	public static synchronized PlayerProfile getInstance(){
		if(instance == null){
			final PlayerProfile temp = new PlayerProfile();
			temp.gameSettings = SettingsStore.getPreferences("_gameSetting");
			temp.gameData = SettingsStore.getPreferences("_gameData");
			instance = temp;
		}
		return instance;
	}
	
	/**
	 * Lets the boxed fields of SocializeUser, which may be null, be stored as plain ints.
	 */
	public static int nullToZero(Integer i){
		if(i!=null){
			return i.intValue();
		}else{
			return 0;
		}
	}
	
	/**
	 * Clamps at zero: with 50 coins, spending 80 stores 0. Unlike saveData, this write passes true
	 * as the last argument.
	 */
	public final void spendCoins(int num){
		int i = this.getCoins()-num;
		if(i<0){
			i = 0;
		}
		this.gameSettings.putInteger("coins", i, true);
	}
	public final LevelData loadLevelData(int level){
		String key = level + "";
		// Results are stored as text under the level number, either score|stars or
		// score|stars|levelId; for example, 1200|3 gives score 1200 and 3 stars. A missing or
		// empty value returns null. A value with any other number of parts returns a LevelData
		// with none of these fields set. A non-numeric score or star count throws
		// NumberFormatException.
		String value =  this.gameData.getString(key,null);
		if(value != null && !"".equals(value)){
        	LevelData levelData = null;
            String[] str = value.split("\\|");
            if(str != null)
            {
            	levelData = new LevelData();
                if(str.length==2)
                {
                	levelData.score = Integer.parseInt(str[0]);
                	levelData.starNum = Integer.parseInt(str[1]);
                	levelData.level = level;
                }
                else if(str.length==3)
                {
                	levelData.score = Integer.parseInt(str[0]);
                	levelData.starNum = Integer.parseInt(str[1]);
                	levelData.levelId = str[2];
                	levelData.level = level;
                }
            }
            return levelData;
        }else{
        	return null;
        }
	}
	
	public final int getCoins(){
		return this.gameSettings.getInteger("coins");
	}
	public final int getLives(){
		return this.gameSettings.getInteger("lives");
	}
	public final int getPassLevel(){
		return this.gameSettings.getInteger("passLevel");
	}
	public final int getSavingCoins(){
		return this.gameSettings.getInteger("savingCoins");
	}
	public final long getUnlimitedLifeExpireTime(){
		return this.gameSettings.getLong("unlimitedLifeExpireTime");
	}
	public final void addBooster(BoosterType bt,
			int currBoosterNum) {
		// Adds to the count stored under the booster's code. A negative amount lowers the count,
		// with no floor at zero.
		int  getbtNum = this.gameSettings.getInteger(bt.code)+currBoosterNum;
		this.gameSettings.putInteger(bt.code,getbtNum, true);
	}
	public final void setFlag(String key,boolean b){
		this.gameSettings.putBoolean(key, b, true);
	}

	public final SocializeUser buildSocializeUser() {
		SocializeUser user = new SocializeUser();
		
		Preferences settings = this.gameSettings;
		int id = 0;
		// A missing or unparseable id leaves the user id at 0.
		String idStr = settings.getString("id", "0");
		try{
			id = Integer.parseInt(idStr);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		user.setId(id);
		String countryStr = "";
		try{
			countryStr = Locale.getDefault().getCountry();
		}catch(Exception ee){
			ee.printStackTrace();
		}
		// The default name is Player, then the device country code, then the millisecond clock
		// from its ninth digit on. For a 13-digit value those are its last five digits, as in
		// Player US12345.
		user.setDisplayName(settings.getString("displayName", "Player "+countryStr+(""+System.currentTimeMillis()).substring(8)));
		
		ArrayList headPicNames = PlayerProfile.getHeadPicNames();
		String defaultHeadPic = "head_undefine";
		try{
			String lver =  Strings.getLocale().getLanguage();
			String ccountry ="";
			try{
				ccountry = Locale.getDefault().getCountry();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			// Language wins over country. Language fr gives head_fr, while language zh with
			// country CN falls back to head_cn. If neither is in the list, the default stays
			// head_undefine. A stored headPicFileName still overrides this default.
			String picName = "head_"+lver.toLowerCase();
			String picName2 ="head_"+ccountry.toLowerCase();
			if(headPicNames.contains(picName)){
				defaultHeadPic = picName;
			}else if(headPicNames.contains(picName2)){
				defaultHeadPic = picName2;
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		
		user.setHeadPicFileName(settings.getString("headPicFileName",defaultHeadPic));
		user.setPassLevel(settings.getInteger("passLevel"));
		
		user.setChallengeLevel(settings.getInteger("challengeLevel"));
		user.setCoin(settings.getInteger("coins"));
		user.setSavingCoin(settings.getInteger("savingCoins"));
		user.setBeginnerPack(settings.getInteger("beginnerPack"));
		user.setCrack(settings.getInteger("crack"));
		user.setVip(settings.getInteger("vip"));
		
		String boosterInfo = "";
		BoosterType[] values = BoosterType.values();
		for(BoosterType bt:values){
			int num = settings.getInteger(bt.code).intValue();
			// Produces code:count pairs joined by semicolons, the format that saveData parses
			// back. The trailing semicolon is then removed.
			boosterInfo += bt.code+":"+num+";";
		}
		if(boosterInfo.endsWith(";")){
			boosterInfo = boosterInfo.substring(0, boosterInfo.length()-1);
		}
		user.setBoosterInfo(boosterInfo);
		return user;
	}
	
	public final app.data.profile.PlayerProfile createSaveData(){
		final app.data.profile.PlayerProfile toSaveData = new app.data.profile.PlayerProfile();
		final Preferences settings = this.gameSettings;
		// Boosters are keyed here by the BoosterType itself, while saveData writes them back under
		// bt.code.
		toSaveData.boosters= new HashMap();
		toSaveData.user = this.buildSocializeUser();
		toSaveData.lives = settings.getInteger("lives");
		toSaveData.initLives = settings.getBoolean("initLives", false);
		toSaveData.lastPlayTime=settings.getLong("lastPlayTime");
		toSaveData.lastLostLifeTime=settings.getLong("lastLostLifeTime");
		toSaveData.comment=settings.getInteger("comment");
		toSaveData.language=settings.getString("language", "");
		BoosterType[] values = BoosterType.values();
		for(BoosterType bt:values){
			Integer num = settings.getInteger(bt.code);
			toSaveData.boosters.put(bt, num);
		}
		return toSaveData;
	}
	
	public final void saveData(app.data.profile.PlayerProfile data){
		SocializeUser user = data.user;
		Logger.log("saveCurrUser() - user="+user);
		{
			// Each user field is written with false as the last argument. A null number becomes 0
			// and a null string becomes empty.
			int id = nullToZero(user.getId());
			this.gameSettings.putInteger("id", id, false);
		}
		{
			String displayName = user.getDisplayName();
			if(displayName==null)	displayName="";
			this.gameSettings.putString("displayName", displayName, false);
		}
		{
			int passLevel = nullToZero(user.getPassLevel());
			this.gameSettings.putInteger("passLevel", passLevel, false);
		}
		{
			int passLevel = nullToZero(user.getChallengeLevel());
			this.gameSettings.putInteger("challengeLevel", passLevel, false);
		}
		{
			int coin = nullToZero(user.getCoin());
			//save coins
			this.gameSettings.putInteger("coins", coin, false);
		}
		{
			int savingCoin = nullToZero(user.getSavingCoin());
			this.gameSettings.putInteger("savingCoins", savingCoin, false);
		}
		{
			String picFileName = user.getHeadPicFileName();
			if(picFileName == null){
				picFileName = "";
			}
			this.gameSettings.putString("headPicFileName", picFileName, false);
		}
		{
			int isBeginnerPack = nullToZero(user.getBeginnerPack());
			this.gameSettings.putInteger("beginnerPack", isBeginnerPack, false);
		}
		{
			int isCrack = nullToZero(user.getCrack());
			this.gameSettings.putInteger("crack", isCrack, false);
		}
		{
			int isvip = nullToZero(user.getVip());
			this.gameSettings.putInteger("vip", isvip, false);
		}
		{
			String boosterStr = user.getBoosterInfo();
			try{
				// Accepts either a single code:count or several pairs joined by semicolons, and
				// ignores entries without a colon. A bad count stops the parsing, but entries
				// already written stay.
				if(boosterStr != null && (!"".equals(boosterStr))){
					if(boosterStr.contains(";")){
						String[] arr = boosterStr.split(";");
						for(String entry:arr){
							if(entry.contains(":")){
								String[] arr2 = entry.split(":");
								this.gameSettings.putInteger(arr2[0], Integer.parseInt(arr2[1]), false);
							}
						}
					}else{
						if(boosterStr.contains(":")){
							String[] arr2 = boosterStr.split(":");
							this.gameSettings.putInteger(arr2[0], Integer.parseInt(arr2[1]), false);
						}
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
		}
		
		this.gameSettings.putInteger("lives", data.lives, false);
		this.gameSettings.putBoolean("initLives", data.initLives, false);
		
		this.gameSettings.putLong(false,"lastPlayTime", data.lastPlayTime);
		this.gameSettings.putLong(false,"lastLostLifeTime", data.lastLostLifeTime);
		
		this.gameSettings.putInteger("comment", data.comment, false);
		
		this.gameSettings.putString("language", data.language, false);
		
		BoosterType[] btArr = BoosterType.values();
		
		// Runs after the boosterInfo parsing, so a count in the boosters map overrides the same
		// code taken from the user record. A null count keeps the earlier value.
		for(BoosterType bt: btArr){
			Integer bv = (Integer) data.boosters.get(bt);
			if(bv!=null){
				this.gameSettings.putInteger(bt.code, bv, false);
			}
		}
		
		// This single flush commits every value written above.
		this.gameSettings.preferences.flush();
	}
}
