package com.priritia;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * データベースヘルパクラス。
 */
public  final class DatabaseHelper extends SQLiteOpenHelper{

	public final static String DB_NAME = "nushi";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on installs that hold a lower
	 * version, for example 16 to 17. Lowering it reaches the default onDowngrade instead, which
	 * throws.
	 */
	public final static int DB_VERSION = 17;

	
	 public final static String TABLE_LIVEWELL = "LIVEWELL";
	 public final static String TABLE_FISH = "FISH";
	 public final static String TABLE_MYSTATUS = "MYSTATUS";
	 /**
	  * The stored table name is IVENTORY. Changing this string makes existing databases look up a
	  * different table than the one that holds their data.
	  */
	 public final static String TABLE_INVENTORY = "IVENTORY";
	 public final static String TABLE_ITEM = "ITEM";
	 public final static String TABLE_FIELD = "FIELD";
	 public final static String TABLE_FIELD_FISH = "FIELD_FISH";
	 public final static String TABLE_POINT = "POINT";
	 public final static String TABLE_EVENT = "EVENT";
	 public final static String TABLE_HISTORY = "HISTORY";
	 public final static String TABLE_ADMOB_HISTORY = "ADMOB_HISTORY";
	 public final static String TABLE_INI = "INI";
	 public final static String TABLE_ZUKAN= "ZUKAN";


	 /**
	  * integer primary key makes id an alias of the SQLite rowid, so an insert that leaves id out
	  * gets the next free number.
	  */
	 static String createLivewellSql = "Create table "+TABLE_LIVEWELL+
											" ("
					 						+"id integer primary key" //必須！IDの割り振り
					 						+","
											+"Fishkind text not null"
											+","
											+"Fishsize integer not null"
											+","
											+"Fishweight integer not null"
											+")";
										
	static String createFishSql = "Create table "+TABLE_FISH+
										" ("
										+"id integer primary key" //必須！IDの割り振り
										+","
										+"Fishkind text not null"
										+","
										+"Fishsize_min integer not null"
										+","
										+"Fishsize_max integer not null"
										+","
										+"Weight integer not null"
									    +","
									    +"Price integer not null"
										+","
										+"Power integer not null"
										+","
										+"Taste integer not null"
										+","
										+"Bait  integer not null"
										+","
										+"Image text"
										+")";
									
	 static String CREATE_MYSTATUS_SQL = "Create table " + TABLE_MYSTATUS +
	    									" (" + 
	    									"id integer primary key" +  //必須！IDの割り振り
	    									"," + 
	    									"Name text not null" + 
	    									"," + 
	    									"Power integer not null" + 
	    									"," + 
	    									"Power_max integer not null" + 
	    									"," + 
	    									"Money integer not null" + 
	    									"," + 
	    									"Rod integer not null" + 
	    									"," + 
	    									"Line integer not null" + 
	    									"," + 
	    									"Bait integer not null" + 
	    									"," + 
	    									"Field text not null" + 
	    									"," + 
	    									"Level integer not null" +
	    									"," + 
	    									"Playing integer not null" +
	    									"," + 
	    									"Area text not null" +
	    									"," + 
	    									"nuship integer not null" +
	    									"," + 
	    									"hungry integer not null" +
	    									"," + 
	    									"nushicount integer not null" +
	    									"," + 
	    									"nushippool integer not null" + 
	    									"," + 
	    									"flag integer not null" + 
	    									")";
							
	 static String createInventorySql = "Create table "+TABLE_INVENTORY+
		    											" ("
		    											+"id integer primary key" //必須！
		    											+","
		    											+"Name text not null"
		    											+","
		    											+"Kind text not null"
		    											+","
		    											+"Quantity integer not null"
		    											+","
		    											+"Equip integer not null"
		    											+","
		    											+"durability integer "
		    											+")";		    											
			
	 
	 
	 static String createItemSql = "Create table "+TABLE_ITEM+
	 				" ("
	    			+"id integer primary key" //必須！
	    			+","
	    			+"Name text not null"
	    			+","
	    			+"Kind text not null"
	    			+","
	    			+"Price integer not null"
	    			+","
	    			+"Spec integer not null"
	    			+","
	    			+"Discription text not null"
	    			+","
	    			+"Special integer not null"
	    			+","
	    			+"durability integer"
	    			+")";		    											
	 
	 
	 static String createFieldSql = "Create table "+TABLE_FIELD+
	 										" ("
	 										+"id integer primary key" //必須！
	 										+","
	 										+"Name text not null"
	 										+","
	 										+"Kind text not null"
	 										+","
	 										+"Price integer not null"
	 										+","
	 										+"level integer not null"
	 										+","
	 										+"kui integer not null"
	 										+","
	 										+"Discription text not null"
	 										+")";
	 
	 
	 static String createFieldFishSql = "Create table "+TABLE_FIELD_FISH+
			 										" ("
			 										+"id integer primary key" //必須！
			 										+","
			 										+"Name text not null"
			 										+","
			 										+"Maxsize text not null"
			 										+","
			 										+"Minsize integer not null"
			 										+","
			 										+"livein text not null"
			 										+","
			 										+"point text not null"
			 										+" "
			 										+")";
	 
	 
	 
	 static String createPointSql = "Create table "+TABLE_POINT+
			 			" ("
			 			+" id integer primary key" //必須！
			 			+","
			 			+"area text not null"
			 			+","
			 			+"name text not null"
			 			+","
			 			+"latitude float not null"
			 			+","
			 			+"longitude float not null"
			 			+","
			 			+"fish_pict  text not null"
			 			+","
			 			+"gyoei integer not null"
			 			+","
			 			+"morning integer not null"
			 			+","
			 			+"day integer not null"
			 			+","
			 			+"night integer not null"
			 			+","
			 			+"size integer not null"
			 			+","
			 			+"description text not null"
			 			+","
			 			+"point_pict text not null"
			 			+","
			 			+"interval integer not null"
			 			+","
			 			+"stock integer not null"
			 			+","
			 			+"nushicount integer not null"			 		
			 			+")";
	 
	 static String createEventSql = "Create table "+TABLE_EVENT+
			 								" ( "
			 								+"id integer primary key" //必須！
			 								+","
			 								+"genre text not null"
			 								+","
			 								+"field text not null" 
			 								+","
			 								+"area text not null"
			 								+","
			 								+"char_pict text not null"
			 								+","
			 								+"talk1 text not null"
			 								+","
			 								+"talk2  text not null"
			 								+","
			 								+"talk3  text not null"
			 								+","
			 								+"rate  integer not null" //出現率
			 								+","
			 								+"event_sql  text not null" //実行するSQL
			 								+","
			 							    +"time_start integer not null"
			 								+","
			 								+"time_end integer not null"
			 								+")";
	 
	 
	 static String createHistorySql = "Create table "+TABLE_HISTORY+
			 								" ( "
			 								+"id integer primary key" //必須！
			 								+","
			 								+"field text not null"
			 								+","
			 								+"area text not null"
			 								+","
			 								+"date text not null"
			 								+","
			 								+"time text not null"
			 								+","
			 								+"kind text not null"
			 							
			 								+")";
	 
	 static String createAdmobHistorySql = "Create table "+TABLE_ADMOB_HISTORY+
				 								" ( "
				 								+"id integer primary key" //必須！
				 								+","
				 								+"date text not null"
				 								+")";	 
	 
	 
	 static String createIniSql = "Create table "+TABLE_INI+
				 									" ( "
				 									+"id integer primary key" //必須！
				 									+","
				 									+"name text not null"
				 									+","
				 									+"data integer not null"
				 									+")";
	 
	 /**
	  * Only this table uses if not exists. Running this statement on a database that already has
	  * ZUKAN does nothing, while the other create statements fail when their table already exists.
	  */
	 static	String createZukanSql = "Create table if not exists "+TABLE_ZUKAN+
				 									" ( "
				 									+"id integer primary key" //必須！
				 									+","
				 									+"fishkind text not null"
				 									+","
				 									+"maxsize integer not null"
				 									+","
				 									+"maxweight integer not null"
				 									+","
				 									+"field text not null"
				 									+","
				 									+"point text not null"
				 									+","
				 									+"bait text not null"
				 									+","
				 									+"date text not null"
				 									+")";	
	
	/**
	 * Each row holds the 15 POINT columns after id as strings, in table order: area, name,
	 * latitude, longitude, fish_pict, gyoei, morning, day, night, size, description, point_pict,
	 * interval, stock, nushicount. In the first row gyoei is 100, night is -30, interval is 20,
	 * stock is 5 and nushicount is 0. The last row has the same width with every entry empty.
	 */
	static String[][] pointData = {
		    {"あらこ川", "上流道路わき", "35.146971", "136.851692", "fish_terapia", "100", "0", "0", "-30", "0", "あたたかい工場の排水が流れ込む、魚たちの越冬場所だ", "bg_arakogawa02","20","5","0" }, 
		    {"あらこ川", "公園前", "35.14239", "136.849465", "fish_terapia", "30", "0", "0", "30", "0", "ちょっと難しいけど、大きめのティラピアが釣れる場所だ","bg_arakogawa01","20","3","0" },
		    {"あらこ川", "噴水のところ", "35.146628", "136.851647", "fish_terapia", "-10", "0", "0", "40", "0", "あたたかい工場の排水が流れ込む、魚たちの越冬場所だ","bg_arakogawa04","20","5","0"},
		    {"しんぼり川", "タンポポ公園", "34.845498", "135.636", "fish_snakehead", "50", "0", "0", "30", "0", "釣りの達人のおじいちゃん達が色々教えてくれる、近所の釣り場だ","bg_shinborigawa01","30","3","0" },
		    {"しんぼり川", "小学校裏", "34.840315", "135.63465", "fish_carpe", "20", "0", "0", "30", "0", "小学生に人気の、大物が潜むポイントだ","bg_shinborigawa02","60","2","0" },
		    {"ほり川", "名城公園西", "35.190898", "136.89987", "fish_carpe", "0", "50", "0", "-10", "0", "でかい鯉の巣窟だ","bg_horikawa01","30","2","1"},
		    {"ほり川", "GS裏", "35.192034", "136.900026", "fish_carpe", "0", "0", "50", "-10", "0", "でかい鯉の巣窟だ","bg_horikawa02","30","2","2"},
		    {"きそ川", "木曽三川公園", "35.146612", "136.67768", "fish_aburahaya", "20", "0", "0", "-30", "0", "幻の魚、サツキマスを追い求めて釣り人が通う広大な釣り場だ","bg_kisogawa01","120","4","3" },
		    {"しょうない川", "新川中橋の洗堰", "35.221198", "136.909677", "fish_carpe", "0", "50", "0", "30", "0", "酸素が豊富で、魚が集まってくる場所だ","bg_shonaigawa01","60","3","4"},
		    {"あらこ川", "ポンプ場前", "35.131024", "136.852948", "fish_terapia", "-10", "0", "0", "40", "0", "かなりすれてるけど、どでかいティラピアが釣れる場所だ","bg_arakogawa03","60","2","5"},
		    {"しょうない川", "庄内橋の洗堰（北側）", "35.211653", "136.889974", "fish_seabass", "40", "0", "0", "30", "0", "酸素が豊富で、魚が集まってくる場所だ","bg_shonaigawa02","60","3","6" },
		    {"さるた川", "古墳公園", "36.260535", "139.043869", "fish_oikawa", "40", "-50", "-50", "60", "0", "小物が多い田舎の川だ。夜になると・・・","bg_sarutagawa01","60","3","7"},
		    {"しょうない川", "庄内橋の洗堰（南側）", "35.210712", "136.890491", "fish_catfish", "-20", "30", "10", "60", "0", "酸素が豊富で、魚が集まってくる場所だ","bg_shonaigawa03","60","3","8"},
		    {"ほり川", "名古屋城お堀", "35.186888", "136.896386", "fish_carpe", "-10", "0", "0", "30", "0", "釣り禁止のお堀だ","bg_horikawa03","30","2","9"},
		    {"しょうない川", "橋の下", "35.203644", "136.875621", "fish_largemouthbass", "0", "0", "30", "0", "0", "日陰で魚が安心できるポイントだ","bg_shonaigawa04","120","4","10"},
		    {"おほーつく海", "海岸沿", "44.027116", "144.269094", "fish_iwana", "30", "0", "0", "40", "0", "幻の魚、イトウが潜む、最果ての地だ","bg_shonaigawa06","60","4","11"},
		    {"びわこ", "スポーツの森前", "35.411607", "136.20664", "fish_largemouthbass", "0", "30", "0", "30", "0", "バスフィッシングの数釣りポイントだ","bg_biwako02","120","5","15"},
		    {"びわこ", "南浜水泳場", "35.386472", "136.219782", "fish_largemouthbass", "0", "20", "0", "20", "0", "バスフィッシングの有名ポイントだ","bg_biwako08","30","5","20"},
		    {"にし川", "越後線鉄橋脇", "37.631237", "138.844191", "fish_tanago", "0", "20", "20", "20", "0", "近所のおっちゃんが集う釣り場だ","bg_nishikawa01","30","3","21"},
		    {"やはぎ川", "水源公園", "35.048255", "137.179095", "fish_nigoi", "0", "30", "0", "30", "0", "三河地方を代表する、大きい川だ","bg_yahagigawa01","30","3","22"},		   
		    {"びわこ", "長浜港", "35.371663", "136.264162", "fish_largemouthbass", "0", "0", "0", "0", "20", "バスフィッシングの有名ポイントだ","bg_biwako01","2","3","25"},
		    {"びわこ", "彦根港", "35.283686", "136.243087", "fish_largemouthbass", "0", "30", "0", "40", "0", "バスフィッシングの有名ポイントだ","bg_biwako03","30","3","30"},
		    {"びわこ", "彦根旧港", "35.277051", "136.25922", "fish_largemouthbass", "30", "0", "0", "0", "0", "バスフィッシングの冬の人気スポットだ","bg_biwako04","30","6","35"},
		    {"びわこ", "藤ヶ崎", "35.498283", "136.172365", "fish_largemouthbass", "0","0", "0", "0", "0", "バスフィッシングの穴場ポイントだ","bg_biwako09","30","3","40"},
		    {"びわこ", "藤ヶ崎の漁港", "35.506812", "136.168093", "fish_largemouthbass", "0", "0", "0", "0", "0", "バスフィッシングの穴場ポイントだ","bg_biwako10","20","3","45"},
		    {"びわこ", "南浜漁港", "35.388725", "136.224992", "fish_largemouthbass", "0", "0", "0", "0", "0", "バスフィッシングの冬の人気スポットだ","bg_biwako11","20","5","60"},
		    {"しょうない川", "中州", "35.211064", "136.889788", "fish_funa", "0", "50", "10", "30", "0", "大迫力な滝つぼの下だ", "bg_shonaigawa05","120","3","80"},
		    {"しょうない川", "JRの下", "35.19123", "136.86486", "fish_seabass", "0", "0", "30", "0", "0", "シーバスのちょっと有名なポイントだ","bg_shonaigawa06","120","3","100"},
		    {"たきのみず池", "森の方", "35.23435", "137.027751","fish_largemouthbass", "10", "0", "30", "0", "0", "澄んだ水が魅力の、森の中のポイントだ","bg","30","3","200"},
		    {"ちゃおぷらや川", "水上バス乗り場", "13.720079", "100.511537", "fish_kaiyan", "0", "0", "0", "50", "0", "とりあえず魚がいっぱいいそうなポイントだ","bg_chaopraya01","1200","2","250"},
		    {"北海道どさんこプラザ", "ノースプレインファーム名古屋", "35.168723", "136.884497", "fish_soft", "120", "0", "30", "30", "0", "名古屋駅にある、おいしいソフトクリーム屋さんだ","bg_north01","30","10","90000000"},
		    {"大岡園", "表通り側", "35.195951", "136.922017", "fish_carpe", "150", "0", "30", "30", "0", "名古屋市北区にある、日本一釣れる釣り堀だ","bg_ohokaen01","20","100","90000001"},
		    {"", "", "", "", "", "", "", "", "", "","","","","",""}                                                                                                                                                                                                                                                                                           
		};
	
	
	
	/**
	 * Each row follows the 11 EVENT columns after id: genre, field, area, char_pict, talk1 to
	 * talk3, rate, event_sql, time_start, time_end. The first row has rate 20, time_start 7 and
	 * time_end 12, with talk2, talk3 and event_sql empty.
	 */
	static String[][] specialFishData = {
		{"釣れない系", "しょうない川", "*", "yoshio", "よしお「ここ全然釣れないよお・・・」", "", "", "20", "","7","12" },
		{"", "", "", "", "","", "", "", "", "", ""}                                                                                                                                                                                                                                                                                           
	};
	/**
	 * Every row has five entries, and the last row is all empty like the closing rows of the other
	 * arrays.
	 */
	static String[][] itemData = {
		{"パンの耳", "えさ", "200", "1", "" }, 
		{"たこ糸", "釣り糸", "10", "1", "" }, 
		{"竹ざお", "釣り竿","1", "1", "" },
		{"クリリン","その他", "1", "1", "5" },
		{"", "", "", "", "" }
	};
	
	/**
	 * Each pair follows the INI columns name and data, so help and vib both start with data 1. The
	 * last pair is empty, as in the other arrays.
	 */
	static String[][] iniDefaults = {
		{"help", "1"},
		{"vib", "1"},
		{"", ""}
	};
	
	//コンストラクタ
	public DatabaseHelper(Context context) 
	{
		// Passing null selects the default cursor factory. The file is opened or created only when
		// a readable or writable database is first requested, not in this constructor.
		super(context, DB_NAME,null,DB_VERSION);
		
	}
	
	int oldVersion;
	int newVersion;
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// onCreate runs only when the nushi database does not exist yet, inside a transaction
		// opened by SQLiteOpenHelper. If any statement throws, none of these tables are kept and
		// no version is stored. Existing installs never come through here, so a new table reaches
		// them only by way of onUpgrade.
		db.execSQL(createLivewellSql);
		db.execSQL(createFishSql);
		db.execSQL(CREATE_MYSTATUS_SQL);
		db.execSQL(createInventorySql);
		db.execSQL(createItemSql);
		db.execSQL(createFieldSql);	
		db.execSQL(createFieldFishSql);	
		db.execSQL(createPointSql);		
		db.execSQL(createEventSql);		
		db.execSQL(createHistorySql);
		db.execSQL(createAdmobHistorySql);	
		db.execSQL(createIniSql);		
		db.execSQL(createZukanSql);		
	}
	
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// This also runs inside a transaction opened by SQLiteOpenHelper. The stored version
		// becomes newVersion only if this method returns without throwing.
		Log.v("DBOpenHelper2", "DBver:"+oldVersion+"→"+newVersion);
		// Both fields are set before resetTables runs, so during that call they hold this
		// upgrade's versions. Until an upgrade runs on this instance they stay 0.
		this.oldVersion = oldVersion;
		this.newVersion = newVersion;
		resetTables(db);
	}

}
