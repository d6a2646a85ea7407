package com.priritia;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the CREATE TABLE statements and the FISH seed rows. Only ZUKAN uses "if not exists", so
 * running any other statement when its table already exists makes SQLite throw instead of skipping
 * it.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Every column is declared not null, so an insert must supply kind, size and weight. Size and
	 * weight are stored as integers.
	 */
	static String createLivewellSql = "Create table LIVEWELL (" +
			"id integer primary key," +
			"Fishkind text not null," +
			"Fishsize integer not null," +
			"Fishweight integer not null)";

	/**
	 * Because "id integer primary key" makes id an alias of the SQLite rowid, inserting without an
	 * id gets the next free value. Image is the only column here that accepts null.
	 */
	static String createFishSql = "Create table FISH (" +
			"id integer primary key," +
			"Fishkind text not null,"+
			"Fishsize_min integer not null,"+
			"Fishsize_max integer not null,"+
			"Weight integer not null,"+
			"Price integer not null,"+
			"Power integer not null,"+
			"Taste integer not null,"+
			"Bait  integer not null,"+
			"Image text)";
	
	/**
	 * All sixteen non-id columns are not null, so a single insert must supply every one of them,
	 * including the flag and counter fields.
	 */
	static String CREATE_MYSTATUS_SQL = 
			"Create table MYSTATUS (" +
			"id integer primary key,"+
			"Name text not null,"+
			"Power integer not null,"+
			"Power_max integer not null,"+
			"Money integer not null,"+
			"Rod integer not null,"+
			"Line integer not null,"+
			"Bait integer not null,"+
			"Field text not null,"+
			"Level integer not null,"+
			"Playing integer not null,"+
			"Area text not null,"+
			"nuship integer not null,"+
			"hungry integer not null,"+
			"nushicount integer not null,"+
			"nushippool integer not null,"+
			"flag integer not null"+
			")";

	// IVENTORYのCreate文
	static String createInventorySql = "Create table IVENTORY (" +
			"id integer primary key," +
			"Name text not null,"+
			"Kind text not null,"+
			"Quantity integer not null,"+
			"Equip integer not null," +
			"durability integer " +
			")";
	
	// ITEMのCreate文
	static String createItemSql = "Create table ITEM (" +
			"id integer primary key," +
			"Name text not null,"+
			"Kind text not null,"+
			"Price integer not null,"+
			"Spec integer not null,"+
			"Discription text not null," +
			"Special integer not null," + 
			"durability integer" +
			")";

	// FIELDのCreate文
	static String createFieldSql = "Create table FIELD (" +
			"id integer primary key," +
			"Name text not null,"+
			"Kind text not null,"+
			"Price integer not null,"+
			"level integer not null,"+
			"kui integer not null,"+
			"Discription text not null" +
			")";

	// FIELD_FISHのCreate文
	static String createFieldFishSql = "Create table FIELD_FISH (" +
			"id integer primary key," +
			"Name text not null,"+
			"Maxsize text not null,"+
			"Minsize integer not null,"+
			"livein text not null," +
			"point text not null " +
			")";
	
	// POINTテーブルのCreate文
	static String createPointSql = "Create table POINT ( " +
			"id integer primary key," +
			"area text not null,"+
			"name text not null,"+
			"latitude float not null,"+
			"longitude float not null,"+
			"fish_pict  text not null,"+
			"gyoei integer not null,"+
			"morning integer not null,"+
			"day integer not null,"+
			"night integer not null,"+
			"size integer not null,"+
			"description text not null,"+
			"point_pict text not null,"+
			"interval integer not null,"+
			"stock integer not null,"+
			"nushicount integer not null"+
			")";
	
	// EVENTテーブルのCreate文
	static String createEventSql = "Create table EVENT ( " +
			"id integer primary key," +
			"genre text not null,"+
			"field text not null,"+
			"area text not null,"+
			"char_pict text not null,"+
			"talk1 text not null,"+
			"talk2  text not null,"+
			"talk3  text not null,"+
			"rate  integer not null,"+
			"event_sql  text not null,"+
			"time_start integer not null,"+
			"time_end integer not null"+
			")";
	
	// HISTORYテーブルのCreate文
	static String createHistorySql = "Create table HISTORY ( " +
			"id integer primary key," +
			"field text not null,"+
			"area text not null,"+
			"date text not null,"+
			"time text not null,"+
			"kind text not null" +
			")";

	// ADMOB_HISTORYテーブルのCreate文
	static String createAdmobHistorySql = "Create table ADMOB_HISTORY ( " +
			"id integer primary key," +
			"date text not null" +
			")";

	// INIテーブルのCreate文
	static String createIniSql = "Create table INI ( " +
			"id integer primary key," +
			"name text not null,"+
			"data integer not null" +
			")";
	// ZUKANテーブルのCreate文
	static String createZukanSql = "Create table if not exists ZUKAN ( " +
			"id integer primary key," +
			"fishkind text not null,"+
			"maxsize integer not null," +
			"maxweight integer not null," +
			"field text not null," +
			"point text not null," +
			"bait text not null," +
			"date text not null" +
			")";
	/**
	 * Each row holds nine strings, one for each non-id column of FISH, in the same order. For
	 * example, the first row gives Fishkind ブラックバス, Fishsize_min 10, Fishsize_max 80, Weight 1,
	 * Price 10, Power 10, Taste 10, Bait 17, Image fish_largemouthbass. The header comment lists
	 * eight labels, so go by the column order rather than the labels. The last row holds only
	 * seven empty strings, so a loop that reads by column index must stop before that row or check
	 * each row's length.
	 */
	static String FISH_DATA[][] = {
		// 名前 サイズ 重さ 価格 パワー 美味さ 餌 画像
		{"ブラックバス","10","80","1","10","10","10","17","fish_largemouthbass"},
		{"スモールマウスバス","10","70","1","12","10","10","17","fish_smallmouthbass"},
		{"ブルーギル","5","30","1","3","20","10","47","fish_bluegill"},
		{"なまず","20","80","1","5","10","6","17","fish_catfish"},
		{"雷魚","20","120","1","7","10","6","17","fish_snakehead"},
		{"うなぎ","10","80","1","10","5","15","17","fish_unagi"},
		{"鯉","10","130","1","4","10","5","47","fish_carpe"},
		{"ふな","10","50","1","5","10","4","47","fish_funa"},
		{"へらぶな","10","60","1","7","10","5","47","fish_herabuna"},
		{"にごい","20","80","1","3","10","4","47","fish_nigoi"},
		{"草魚","20","140","1","3","10","3","14","fish_sougyo"},
		{"ハス","20","60","1","5","10","4","47","fish_hasu"},
		{"もろこ","5","18","1","10","10","10","15","fish_moroko"},
		{"うぐい","5","60","1","3","10","3","47","fish_ugui"},
		{"ティラピア","5","75.0","1","5","10","5","47","fish_terapia"},
		{"はぜ","5","30","1","8","10","10","17","fish_haze"},
		{"ぼら","20","80","1","2","7","2","47","fish_bora"},
		{"にじます","10","80","1","7","10","10","17","fish_nijimasu"},
		{"シーバス","10","110","1","10","10","8","17","fish_seabass"},
		{"ざりがに","10","20","1","5","1","2","47","fish_crawfish"},
		{"すっぽん","10","40","1","20","3","20","47","fish_suppon"},
		{"くさがめ","10","30","1","5","3","1","47","fish_kusagame"},
		{"うしがえる","10","35","1","10","3","7","47","fish_ushigaeru"},
		{"オオサンショウウオ","10","120","1","30","3","1","47","fish_oosanshouuo"},
		{"ぬし","20","200","2","50","20","30","17","fish_nushi"},
		{"アリゲーターガー","80","200","1","10","10","5","17","fish_gar"},
		{"タイガーショベルノーズ","80","120","1","5","10","7","17","fish_tigershovel"},
		{"サツキマス","40","80","1","40","60","35","17","fish_satsukimasu"},
		{"あまご","15","40","1","40","60","30","17","fish_amago"},
		{"あぶらはや","10","20","1","5","10","7","47","fish_aburahaya"},
		{"いわな","10","60","1","10","60","20","17","fish_iwana"},
		{"いとう","30","150","1","30","60","30","17","fish_ito"},
		{"ソフトクリーム","30","30","1","0","1","0","47","fish_soft"},
		{"鯉(赤)","10","130","1","20","15","5","47","fish_carpe_red"},
		{"金魚","10","60","1","10","8","5","47","fish_kingyo"},
		{"たなご","6","10","1","30","10","10","47","fish_tanago"},
		{"どじょう","10","20","1","10","10","30","47","fish_dojou"},
		{"トーマン","50","120","1","25","30","100","17","fish_toman"},
		{"メコンオオナマズ","60","300","1","20","40","100","47","fish_gmeconcat"},
		{"カイヤン","20","60","1","10","20","80","47","fish_kaiyan"},
		{"黄金のぬし","20","200","3","80","50","250","17","fish_gnushi"},
		{"おいかわ","5","15","1","80","20","10","47","fish_oikawa"},
		{"","","","","","",""}
	};
}
