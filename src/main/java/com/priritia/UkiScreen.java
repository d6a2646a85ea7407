/*
 * Runs the float-fishing screen: onCreate combines status rows, the POINT row, field and time-band
 * bonuses and the equipped "other" and book items into the bite odds, then builds a full-screen
 * FishingView. FishingView's constructor calls checkEquipment to load the equipped bait, line and
 * rod, and its own thread runs a loop that moves a four-state fish machine, draws the scene and
 * dims it by month and time of day. The activity and the view share the flags state, notbite,
 * leaving, readyRig, temp and hit. A key press or startBattle sets leaving, saves the bait count
 * and finishes, which also ends the loop.
 */
package com.priritia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.priritia.util.PurchaseDatabase;

import java.util.Calendar;

public class UkiScreen extends Activity {

    /**
     * Static, so the render thread and both classes use the same helper; onCreate assigns it
     * before anything reads it, and onDestroy clears it.
     */
    static DatabaseHelper db;

    private String area,pointName;
    private String[] stats; //自分のステータス配列
    private Vibrator vibrator;

    private int ukiY,lineY,vibe;

    private String backgroundName;
    private static ProgressDialog progressDialog ;
    private static FishingView fishingView;
    private Bitmap ukiBitmap,backgroundBitmap,prevButton,helpPopup,hungryBitmap;
    Bitmap menuButton,helpButton,helpOffButton;
    private Thread thread;

    //フラグ
    int state =1;
    boolean notbite = true;//true:食いつきなし　false:食いつきあり
    /**
     * Set by key presses and startBattle; it is checked first in the render loop's condition, so
     * setting it stops drawing and further state changes.
     */
    boolean leaving =false;
    boolean readyRig =true;//仕掛けチェック

    //各種パラメータ
    private int kuiChance =10;
    /**
     * aipChance adds stats[7] and the field's "kui" value, then is folded into kuiChance; its
     * tenth (integer division) also shifts the bite window and the hold and release rolls in the
     * render loop.
     */
    private int aipChance;
    /**
     * Assigned by the FishingView constructor, so any toast built from it must come after the view
     * is created in onCreate.
     */
    Context context = null;
    Toast toast = null;
    /**
     * Bait-freshness counter: checkEquipment and consumeBait set it to 100, state 1 lowers it
     * while the float is out, and a fish that lets go takes hit off it; the help popup treats -100
     * or below as spent bait.
     */
    private int temp;
    /**
     * In-memory bait quantity, loaded from column 3 of the equipped bait row; it only reaches the
     * database through saveBaitState.
     */
    private int baitRosu;
    /**
     * Depth in pixels the float has sunk during a bite; it also trims the drawn float height.
     */
    int hit;
    /**
     * baitId is the IVENTORY id that saveBaitState writes to; stockInterval is the look-back
     * window in minutes used by logRecentCatch.
     */
    private int baitId,stockInterval,pointId,helpTimer=0;
    int helpFlag=0;
    boolean deadstock =false;//store bait check
    /**
     * Set when any of three equipped items is found; the render loop then draws a gradient instead
     * of a flat dark overlay once the overlay alpha reaches 100.
     */
    private boolean kuriBroken;
    /**
     * Read from stats[13] and written back in onPause; the bar at the bottom shows 100 minus this
     * value as a percentage.
     */
    int hungry =0;
    private String baitBuki,lineBuki,rodBuki;
    /**
     * Pending side-sway frames; each frame spends one step, moving the float 10 px and changing k
     * by 8.
     */
    int rightSteps =0;
    int leftSteps =0;
    boolean energySaving = false;
    /**
     * Base of 1, raised to 2 or 3 by the equipped book in onCreate.
     */
    int bonusPoints = 1;
    /**
     * Set when an entry toast for the "大岡園" area has been shown.
     */
    boolean message = false;

    /**
     * Builds everything before the view exists: status, point, bite odds and the POINT row's
     * background name must all be ready because the FishingView constructor decodes that
     * background and calls checkEquipment. Item effects then run, the timed-area check follows,
     * and the purchase and book checks come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();

        getIntent();

        // Helper and ini values are read first; hungry, area and pointName come from fixed indexes
        // 13, 8 and 11 of the status array.
        db = new DatabaseHelper(getApplicationContext());
        helpFlag = DatabaseHelper.getIniValue(db, "help");
        stats = DatabaseHelper.getStatusArray(db);
        hungry = Integer.parseInt(stats[13]);
        area =stats[8];
        pointName = stats[11];
        Log.d("UkiScreen", "釣り場：" + area);
        Log.d("UkiScreen", ":" + stats[2] + ":" + stats[3] + ":" + stats[4] + ":" + stats[5] + ":" + stats[6] + ":"
                + stats[6] + ":" + stats[7]+"::"+stats[9]+":"+stats[10]+
                ":"+stats[12]+":"+stats[13]+":"+stats[14]+":"+
                stats[15]+":"+stats[16]);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe = DatabaseHelper.getIniValue(db, "vib");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        thread = new Thread();
        thread.start();

        // pointId selects the stock and stock interval used later by logRecentCatch and the
        // time-band bonus below.
        pointId = DatabaseHelper.getCurrentPointId(db);
        stockInterval = DatabaseHelper.getPointInterval(db, pointId);
        stats = DatabaseHelper.getStatusArray(db);

        //食いつき確率上昇他
        aipChance +=Integer.parseInt(stats[7]);//えさパワー
        // Worked example: stats[7] 20 and field kui 5 give aipChance 25; with POINT column 6 at 10
        // and a time-band bonus of 0, kuiChance becomes 10 + 10 + 25 + 0 = 45.
        aipChance += DatabaseHelper.getFieldIntValue(db, stats[8], "kui");//釣り場の爆釣ポイント
        SQLiteDatabase mDb = db.getWritableDatabase();
        // Needs at least one row: moveToFirst's result is not checked, and columns 6 and 12 are
        // read straight after.
        Cursor mCur = mDb.rawQuery("select * from POINT where area = ? and name = ?;", new String[]{stats[8], stats[11]});
        mCur.moveToFirst();
        kuiChance+=mCur.getInt(6);//ポイントの爆釣補正
        backgroundName = mCur.getString(12);
        kuiChance += aipChance;
        kuiChance += DatabaseHelper.getTimeBandBonus(db, pointId);//時間による食い付き補正
        Log.d("UkiScreen", "食い:" + kuiChance + " ポイント補正:" + DatabaseHelper.getFieldIntValue(db, stats[8], "kui") +
                " ポイント時間帯補正:" + mCur.getInt(6)+
                " えさパワー:"+Integer.parseInt(stats[7]));
        mCur.close();
        //アイテム効果
        mDb.close();

        super.onCreate(savedInstanceState);
        // Creating the view assigns the context field and runs checkEquipment, so the toasts in
        // the item handling below depend on this line coming first.
        fishingView = new FishingView(getApplicationContext());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(fishingView); //fishingViewをコンテントビューとする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //装備中のその他アイテム
        int itemId = DatabaseHelper.getEquippedInventoryId(db, getString(R.string.global_item_kind_other));
        // A second writable handle is opened because the one above was closed after the POINT
        // query.
        mDb = db.getWritableDatabase();
        Cursor itemCursor = mDb.rawQuery("select * from IVENTORY where id ='" + itemId + "';", null);
        itemCursor.moveToFirst();
        //既存クリリン消滅処理
        if(itemCursor.getCount() > 0 && itemCursor.getString(5).equals("") && itemCursor.getString(1).equals(getString(R.string.item_name_other_Klirin))){
            // An equipped item matching item_name_other_Klirin that meets the column 5 condition
            // is removed outright, and no other item effect applies on this entry.
            DatabaseHelper.removeInventoryItem(db, itemId);
            itemCursor.close();
            mDb.close();
        }else {
            itemCursor.close();
            // An id of 0 means nothing is equipped in the "other" slot, so only the handle is
            // closed.
            if (itemId != 0) {
                itemCursor = mDb.rawQuery("select * from IVENTORY where id = " + itemId + ";", null);
                itemCursor.moveToFirst();

                // Each test uses indexOf, so a name that merely contains the resource string
                // matches. This item adds 200 to kuiChance, raises nushicount, power_max and money
                // to 300, 2000 and 500000 when stats[14], stats[3] and stats[4] are lower, and
                // sets kuriBroken.
                if (itemCursor.getString(1).indexOf(getString(R.string.item_name_other_fishingservice)) >= 0) {
                    kuiChance += 200;
                    if (Integer.valueOf(stats[14]) < 300) mDb.execSQL("update MYSTATUS set nushicount = 300 where id = 1;");
                    if (Integer.valueOf(stats[3]) < 2000) mDb.execSQL("update MYSTATUS set power_max = 2000 where id = 1;");
                    if (Integer.valueOf(stats[4]) < 500000) mDb.execSQL("update MYSTATUS set money = 500000 where id = 1;");
                    kuriBroken = true;
                }

                // Entry ticket: used only in the "大岡園" area while stats[16] is "0"; it sets the
                // status "flag" to 1 and uses up one ticket.
                if (itemCursor.getString(1).indexOf(getString(R.string.item_name_other_ohokaen_ticket)) >= 0 &&
                        stats[16].equals("0") && stats[8].equals("大岡園")) {
                    DatabaseHelper.setStatusValue(db, "flag", "1");
                    //ここアイテム消費ルーチン
                    if (DatabaseHelper.getInventoryQuantity(db, itemId) > 1) {
                        // Quantity is lowered while more than one remains; the last ticket deletes
                        // the row instead of leaving a zero quantity.
                        DatabaseHelper.addInventoryValue(db, itemId, "quantity", -1);
                    } else {
                        DatabaseHelper.removeInventoryItem(db, itemId);
                    }
                    // context was set by the FishingView constructor a few steps earlier.
                    toast = Toast.makeText(context, "大岡園のおじさん「制限時間は5分です。スタート！！！」", Toast.LENGTH_SHORT);
                    toast.show();
                }

                if (itemCursor.getString(1).indexOf(getString(R.string.item_name_other_spaceykoritoremax)) >= 0) {
                    kuriBroken = true;
                }

                // Any Klirin item sets kuriBroken; only names without the freeenergy variant wear
                // down, losing one durability each time this screen opens.
                if (itemCursor.getString(1).indexOf(getString(R.string.item_name_other_Klirin)) >= 0) {
                    kuriBroken = true;
                    if(itemCursor.getString(1).indexOf(getString(R.string.item_name_other_Klirin_freeenergy)) < 0) {
                        DatabaseHelper.addInventoryValue(db, itemId, "durability", -1);
                        int d = DatabaseHelper.getInventoryDurability(db, itemId);
                        if (d <= 0 ) {
                            // Example: durability 1 drops to 0 with quantity 3, so quantity
                            // becomes 2 and durability is topped up by getInventoryItemIntValue;
                            // with quantity 1 the row is deleted.
                            if(DatabaseHelper.getInventoryQuantity(db, itemId) > 1){
                                DatabaseHelper.addInventoryValue(db, itemId, "quantity", -1);
                                DatabaseHelper.addInventoryValue(db, itemId, "durability", DatabaseHelper.getInventoryItemIntValue(db, itemId, "durability"));
                            }else {
                                DatabaseHelper.removeInventoryItem(db, itemId);
                            }
                            Log.d("UkiScreen", "クリリン消滅");
                            toast = Toast.makeText(context, getString(R.string.toast_UkiScreen_kurilinbroken), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        Log.d("UkiScreen", "クリリン消耗:" + d);
                    }
                }
                itemCursor.close();
                mDb.close();
            } else {
                mDb.close();
            }
        }

        // Re-read because the item handling above may have written to MYSTATUS.
        stats = DatabaseHelper.getStatusArray(db);
        // Timed area: the stored entry time plus five minutes is the end time, and once the
        // current time is past it the area's history and flag are reset.
        if(area.equals("大岡園") && stats[16].equals("1")){
            // When no entry time is stored, the timer check is skipped entirely.
            String strSystemTime = DatabaseHelper.getFieldEntryTime(db);

            if(strSystemTime != null){
                Calendar ealySystemTime = Calendar.getInstance();
                Calendar calSystemTime = Calendar.getInstance();
                // Parsing relies on a fixed layout: year at 0-4, month 5-7, day 8-10, hour 11-13,
                // minute 14-16 and second 17-19, so the string must be at least 19 characters long
                // with digits at those offsets.
                ealySystemTime.set(Calendar.YEAR, Integer.parseInt(strSystemTime.substring(0, 4)));
                ealySystemTime.set(Calendar.MONTH, Integer.parseInt(strSystemTime.substring(5, 7)) - 1); //0:1月
                ealySystemTime.set(Calendar.DATE, Integer.parseInt(strSystemTime.substring(8, 10)));
                ealySystemTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strSystemTime.substring(11, 13)));
                ealySystemTime.set(Calendar.MINUTE, Integer.parseInt(strSystemTime.substring(14, 16)));
                ealySystemTime.set(Calendar.SECOND, Integer.parseInt(strSystemTime.substring(17, 19) ));
                ealySystemTime.add(Calendar.MINUTE, 5);//開始時刻に5分足して終了時刻とする

                Log.d("UkiScreen", "現在時刻:" + calSystemTime.compareTo(ealySystemTime) + "  " +
                        calSystemTime.get(Calendar.YEAR) + "-" + calSystemTime.get(Calendar.MONTH)
                        + "-" + calSystemTime.get(Calendar.DATE) + " " +
                        calSystemTime.get(Calendar.HOUR_OF_DAY) + ":" + calSystemTime.get(Calendar.MINUTE)
                        + ":" + calSystemTime.get(Calendar.SECOND)
                );
                Log.d("UkiScreen", "釣り堀終了時刻:" + calSystemTime.compareTo(ealySystemTime) + "  " +
                        ealySystemTime.get(Calendar.YEAR) + "-" + ealySystemTime.get(Calendar.MONTH)
                        + "-" + ealySystemTime.get(Calendar.DATE) + " " +
                        ealySystemTime.get(Calendar.HOUR_OF_DAY) + ":" + ealySystemTime.get(Calendar.MINUTE)
                        + ":" + ealySystemTime.get(Calendar.SECOND)
                );

                // Example: entry at 10:00:00 gives an end of 10:05:00; at 10:05:01 the history is
                // cleared, the flag is set to 0 and a closing toast is shown.
                if (calSystemTime.after(ealySystemTime)) {
                    Toast.makeText(this, "大岡園のおじさん「お時間です。またのおこしをお待ちしております」", Toast.LENGTH_SHORT).show();
                    DatabaseHelper.clearHistoryForField(db, "大岡園");
                    DatabaseHelper.setStatusValue(db, "flag", "0");
                    Log.d("UkiScreen", "釣り堀履歴クリア:" + calSystemTime.compareTo(ealySystemTime)
                            + strSystemTime.substring(0, 4) + "-"
                            + strSystemTime.substring(5, 7) + "-"
                            + strSystemTime.substring(8, 10) + " "
                            + strSystemTime.substring(11, 13) + ":"
                            + strSystemTime.substring(14, 16) + ":"
                            + strSystemTime.substring(17, 19));
                    message = true;
                }
            }
        }
        // Without a ticket in this area, only a hint toast is shown; fishing itself is not blocked
        // here.
        if(area.equals("大岡園") && stats[16].equals("0")){
            Toast.makeText(this, "大岡園のおじさん「釣り具屋で、大岡園のチケットをお買い求めください」", Toast.LENGTH_SHORT).show();
            message = true;
        }

        //省エネ状態チェック
        PurchaseDatabase disdb = new PurchaseDatabase(UkiScreen.this);
        // Any stored purchase row for this product id turns energySaving on.
        Cursor c = disdb.queryPurchase("ex_energy_saving01");
        if (c.getCount() != 0) {
            energySaving = true;
        }
        c.close();
        disdb.close();

        //本の効果
        try {
            // Book bonus: the ramen book gives bonusPoints 2 and the sushi book 3; any exception
            // during the lookup, for example with no book equipped, leaves it at 1.
            itemId = DatabaseHelper.getEquippedInventoryId(db, getString(R.string.global_item_kind_book));
            String bookName = DatabaseHelper.getInventoryItemStringValue(db, itemId, "name");
            if (bookName.equals(getString(R.string.item_name_book_ramen))) {
                bonusPoints++;
            } else if (bookName.equals(getString(R.string.item_name_book_sushi))) {
                bonusPoints += 2;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the bait count and hunger whenever the screen leaves the foreground, so both persist
     * even without a key press.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveBaitState();
        DatabaseHelper.setStatusValue(db, "hungry", String.valueOf(hungry));
    }

    @Override
    protected void onDestroy() {
        db = null;
        super.onDestroy();
        Thread.interrupted();
    }

    /**
     * Menu and Back both stop the loop, save bait, open MenuScreen or WorldMap and finish; every
     * other key and every key-up goes to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                    // state 0 falls to the default case, so the fish machine stops even if the
                    // loop runs one more frame.
                    leaving =true;
                    notbite =true;
                    state = 0;

                    // Bait is saved before the next screen starts, so the inventory there shows
                    // the current count.
                    saveBaitState();
                    System.gc();
                    startActivity(new Intent(this, MenuScreen.class));
                    Thread.interrupted();

                    Log.d("UkiuScreen","Menu");
                    finish();
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    leaving =true;
                    notbite =true;
                    state = 0;

                    saveBaitState();
                    System.gc();
                    startActivity(new Intent(this,WorldMap.class));
                    Thread.interrupted();

                    Log.d("UkiuScreen","Menu");
                    finish();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Checks the equipped bait, then line, then rod, each as the one IVENTORY row of its kind with
     * equip = 1. The first missing piece, or bait with no quantity left, sets readyRig to false
     * and stops the checks; only a full rig resets hit, sets readyRig and refills temp to 100.
     */
    public final void checkEquipment(){
        SQLiteDatabase mDb = db.getWritableDatabase();
        Cursor cur = mDb.rawQuery("select * from IVENTORY where kind ='"+getString(R.string.global_item_kind_bait)+"' and equip = 1;", null);
        //えさ
        if(cur.getCount() == 0){
            readyRig = false; //エサがセットされていない場合準備中フラグをたてる
            if(!leaving) toast = Toast.makeText(context, getString(R.string.toast_UkiScreen_choicebait), Toast.LENGTH_SHORT);
            toast.show();
            cur.close();
            mDb.close();
        } else {
            cur.moveToFirst();
            cur.getInt(0);
            // Column 0 is the row id saved later by saveBaitState, column 1 the name passed to
            // Battle, and column 3 the quantity.
            baitId = cur.getInt(0);
            baitBuki = cur.getString(1);
            baitRosu = cur.getInt(3);

            // A bait row with zero or less left counts the same as no bait.
            if (baitRosu <= 0) {
                readyRig = false; //エサが残っていない場合準備中フラグをたてる
                if(!leaving) toast = Toast.makeText(context, getString(R.string.toast_UkiScreen_choicebait), Toast.LENGTH_SHORT);
                toast.show();
                cur.close();
                mDb.close();
            }else{
                cur.close();
                // Only the line's name is read; no other line value is used here.
                Cursor cur2 = mDb.rawQuery("select * from IVENTORY where kind ='"+getString(R.string.global_item_kind_line)+"' and equip = 1;", null);
                //LINE
                if(cur2.getCount() == 0){
                    readyRig = false; //ラインがセットされていない場合準備中フラグをたてる
                    if(!leaving) toast = Toast.makeText(context, getString(R.string.toast_UkiScreen_choiceline), Toast.LENGTH_SHORT);
                    toast.show();
                    cur2.close();
                    mDb.close();
                } else {
                    //ライン名取得
                    cur2.moveToFirst();
                    lineBuki = cur2.getString(1);
                    cur2.close();

                    // The rod is checked last; reaching its else branch means the whole rig is
                    // present.
                    Cursor cur3 = mDb.rawQuery("select * from IVENTORY where kind ='"+getString(R.string.global_item_kind_rod)+"' and equip = 1;", null);
                    //ROD
                    if(cur3.getCount() == 0){
                        readyRig = false; //ロッドがセットされていない場合準備中フラグをたてる
                        if(!leaving) toast = Toast.makeText(context, getString(R.string.toast_UkiScreen_choicerod), Toast.LENGTH_SHORT);
                        toast.show();
                        cur3.close();
                        mDb.close();
                    }else{

                        //ROD
                        cur3.moveToFirst();
                        rodBuki = cur3.getString(1);

                        cur3.close();
                        mDb.close();

                        // Example: after this, temp is 100, so state 1 has to wear temp below
                        // about 80 before a bite can start.
                        hit = 0;
                        readyRig = true;
                        temp = 100;
                    }
                }
            }
        }
    }

    /**
     * Uses up one bait in memory only; the quantity reaches the database through saveBaitState. At
     * zero the rig is not ready; otherwise hit is cleared and temp refilled for the next cast.
     */
    public final void consumeBait(){
        baitRosu--;
        Log.d("UkiScreen","えさ残り："+baitRosu);
        if(baitRosu <= 0){
            //えさが0の場合準備中フラグをたてる
            readyRig = false;
            if(!leaving) toast = Toast.makeText(context, getString(R.string.toast_UkiScreen_runoutbait), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            hit = 0;
            temp =100;
            readyRig = true;
        }
    }
    /**
     * Works out the time stockInterval minutes ago as a date string (year, zero-padded month and
     * day) and a time string (zero-padded hours, minutes and seconds), counts history rows for
     * this area and point from that moment, and sets deadstock from the point's stock.
     */
    public final void logRecentCatch(){
        SQLiteDatabase mDb = db.getWritableDatabase();
        Calendar.getInstance();
        Calendar recent = Calendar.getInstance();
        recent.add(Calendar.MINUTE, - stockInterval);//stockInterval分前の時刻をセット

        // Example: with stockInterval 30 and a current time of 02:05:07, recent is 01:35:07 and
        // strNTime becomes "01:35:07".
        String strtmpHour=null;
        String strtmpMin=null;
        String strtmpSec=null;

        // Padding to two digits keeps the strings the same width; the else-if always holds when
        // the if fails.
        if(recent.get(Calendar.HOUR_OF_DAY) < 10){
            strtmpHour = "0" + String.valueOf(recent.get(Calendar.HOUR_OF_DAY));
        }
        else if(recent.get(Calendar.HOUR_OF_DAY) >= 10){
            strtmpHour = String.valueOf(recent.get(Calendar.HOUR_OF_DAY));
        }

        if(recent.get(Calendar.MINUTE) < 10){
            strtmpMin = "0" + String.valueOf(recent.get(Calendar.MINUTE));
        }
        else if(recent.get(Calendar.MINUTE) >= 10){
            strtmpMin = String.valueOf(recent.get(Calendar.MINUTE));
        }

        if(recent.get(Calendar.SECOND) < 10){
            strtmpSec = "0" + String.valueOf(recent.get(Calendar.SECOND));
        }
        else if(recent.get(Calendar.SECOND) >= 10){
            strtmpSec = String.valueOf(recent.get(Calendar.SECOND));
        }

        String stmpMonth;
        String stmpDate;

        if((recent.get(Calendar.MONTH)+1) < 10) stmpMonth = "0" + String.valueOf(recent.get(Calendar.MONTH)+1);
        else stmpMonth = String.valueOf(recent.get(Calendar.MONTH)+1);
        if(recent.get(Calendar.DATE) < 10) stmpDate = "0" + String.valueOf(recent.get(Calendar.DATE));
        else stmpDate = String.valueOf(recent.get(Calendar.DATE));
        // The date also comes from recent, so a look-back across midnight uses the previous day's
        // date with the late-night time.
        String strSystemTime = String.valueOf(recent.get(Calendar.YEAR)) + "-" + stmpMonth + "-" + stmpDate;

        String strNTime =  strtmpHour + ":" + strtmpMin + ":" + strtmpSec;

        // Matches the area and point by stats[8] and stats[11] from the last status read.
        int recentHauled = DatabaseHelper.countHistoryEntries(db, stats[8], stats[11], strSystemTime, strNTime);
        Log.d("UkiScreen","最近ここで釣った魚:" + recentHauled + "　" + strSystemTime  + " " + strNTime);

        // Once catches in the last stockInterval minutes reach the point's stock, the spot counts as
        // fished out. The render loop then cuts bite to a quarter and multiplies the bite roll by
        // 5.
        if(recentHauled >= DatabaseHelper.getPointStock(db, pointId)){
            deadstock =true;
            Log.d("UkiScreen",recentHauled+"■■■deadstock■■■"+DatabaseHelper.getPointStock(db, pointId));
        }else{
            deadstock =false;
            Log.d("UkiScreen",recentHauled+"○○○stock○○○"+DatabaseHelper.getPointStock(db, pointId));
        }
        mDb.close();
    }

    /**
     * Writes baitRosu to the equipped bait row; when it is zero or less, the row is deleted and
     * the status value keyed by the bait-kind string is set to "0".
     */
    public final void saveBaitState(){
        //えさ残量の保存処理
        DatabaseHelper.updateInventoryField(db, baitId, "quantity", baitRosu);
        Log.d("UkiScreen","えさのこり"+baitRosu);
        // The quantity is written before the check, so the update runs even when the row is then
        // deleted.
        if(baitRosu <= 0){
            //えさが0の場合
            DatabaseHelper.removeInventoryItem(db, baitId);
            DatabaseHelper.setStatusValue(db, getString(R.string.global_item_kind_bait),"0");
        }
    }

    /*** SurfaceViewを継承したゲーム画面描画用クラス ***/
    final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

        /**
         * FishingView is the game surface: its own thread runs the fish state machine and draws
         * every frame, and touches go to UkiScreenGestureListener.
         */
        UkiScreen activity = UkiScreen.this;
        SurfaceHolder surfaceHolder; //サーフェイスホルダー
        Thread thread;

        private int x = 400;
        private int x2=300;
        private int y=300;
        private int y2=200;
        private Paint mPaint = new Paint();
        private int hanimeCnt =0;
        private int mFrame = 0;
        private int k = 0;//ステップカウンター
        private int i = 0;
        private int spare = 0;

        private Rect ukiSrcRect;
        private Rect ukibg1SrcRect;
        private Rect ukibg1DstRect;
        private Rect ukibg2SrcRect;
        private Rect ukiDstRect;

        private Rect dst2;

        /**
         * ukiTop is the float's resting top, centred vertically; ukiWidth and ukiHeight are taken
         * from the bitmap in the constructor.
         */
        private int ukiTop;
        private int ukiWidth,ukiHeight;

        /**
         * Screen size is read once, when the view is created, and every later frame is laid out
         * from these values.
         */
        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        int height = disp.getHeight();
        int width = disp.getWidth();
        /**
         * Gets every touch through onTouchEvent.
         */
        private GestureDetector gd;//ジェスチャーディテクタ

        //コンストラクタ
        public FishingView(Context context) {
            // RGB_565 and purgeable decoding cut bitmap memory; RGB_565 has no alpha channel, so
            // these bitmaps are drawn fully opaque.
            super(context);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            // Sets the activity's context field, which every toast in the activity uses.
            UkiScreen.this.context = context;
            ukiBitmap =  BitmapFactory.decodeResource(UkiScreen.this.context.getResources(), R.drawable.uki,opts);
            // backgroundName must already be read from the POINT row and must name a drawable in
            // this package.
            backgroundBitmap =  BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(backgroundName, "drawable", "com.priritia"),opts);

            menuButton = BitmapFactory.decodeResource(UkiScreen.this.context.getResources(), R.drawable.button_menu,opts);
            prevButton = BitmapFactory.decodeResource(UkiScreen.this.context.getResources(), R.drawable.button_prev,opts);
            helpButton= BitmapFactory.decodeResource(UkiScreen.this.context.getResources(),R.drawable.button_help,opts);
            helpOffButton = BitmapFactory.decodeResource(UkiScreen.this.context.getResources(),R.drawable.button_help_off,opts);
            helpPopup = BitmapFactory.decodeResource(UkiScreen.this.context.getResources(),R.drawable.help_popup,opts);
            hungryBitmap = BitmapFactory.decodeResource(UkiScreen.this.context.getResources(),R.drawable.hungry,opts);
            setFocusable(true);
            requestFocus();

            // Centres the float vertically: with height 800 and a bitmap 120 high, ukiTop is 340.
            ukiTop = (height/2) - (ukiBitmap.getHeight()/2);
            mPaint.setColor(Color.BLUE);
            mPaint.setTextSize(12);

            ukiWidth =  ukiBitmap.getWidth();
            ukiHeight=  ukiBitmap.getHeight()/2;

            surfaceHolder = getHolder();//サーフェイスホルダーを取得
            surfaceHolder.addCallback(this); //サーフェイスホルダーにコールバックを登録 (サーフェイスの生成・変更・破棄への対処)

            // Runs after the bitmaps and holder are set up, so readyRig, temp and the equipment
            // names are known before the first frame.
            checkEquipment();
            gd = new GestureDetector(context,new UkiScreenGestureListener(this));
        }


        //サーフェイス生成時処理メソッド (surfaceHolder 引数で、SurfaceViewのサーフェイスホルダーのインスタンスを渡す)
        public final void surfaceCreated(SurfaceHolder holder) {
            // A new render thread starts each time the surface is created.
            thread = new Thread(this); //サブスレッドを生成する
            thread.start(); //サブスレッドを開始する
        }

        //サーフェイス破棄時処理メソッド (surfaceHolder 引数で、SurfaceViewのサーフェイスホルダーのインスタンスを渡す)
        public final void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing the field ends the render loop at its next condition check.
            thread = null; //サブスレッドを null に戻す
        }

        //サーフェイス変化時処理メソッド (surfaceHolder 引数で、SurfaceViewのサーフェイスホルダーのインスタンスを渡す)
        public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            // Resets the float to rest: ukiTop without a bite, or 50 px lower with one, and clears
            // hit so the drawn height starts whole.
            lineY = 150;
            ukiY = ukiTop;
            if (!notbite) {
                ukiY += 50;
            }
            hit = 0;
        }

        //メイン処理メソッド (SurfaceView 描画処理メソッド)
        public final void run() {

            // Multiplier on ukiY for the float's draw position; at 1 it leaves the position
            // unchanged.
            final int huritenbunki=1;

            // 画面描画フレームループ
            while (!leaving && thread != null) {

               // Example: kuiChance 60 gives bite 60, or 15 when the spot is fished out.
               int bite  =kuiChance;
                if (deadstock) bite = bite/4;//store bait check

                //魚のステート
                switch(state) {
                    default:
                        break;

                    case 1:
                        // While a float is out, temp drops by one with chance bite/5 in 1000 per
                        // frame: bite 60 gives 12/1000, about 1.2% per frame.
                        if((Math.random()*1000)<(bite/5) && !notbite) {
                            temp--;
                            Log.d("UkiScreen","えさ"+ temp);
                        }
                        double biteChance = Math.random()*300;
                        if(deadstock) biteChance=biteChance*5;
                        // A bite needs temp above 0 and under about 80 to 85 plus aipChance/10,
                        // and a roll under kuiChance: with kuiChance 60 that is 60 in 300 (20%)
                        // per frame, or 60 in 1500 (4%) when fished out.
                        if (temp > 0 && temp < (80+(Math.random() * 5) + (aipChance/10)) && biteChance < kuiChance && !notbite) state = 2;

                        break;
                    case 2:
                        // holdChance is set fresh each frame; with aipChance 25 it starts at 52.
                        int holdChance = aipChance / 10 + 50;

                        if (!notbite) {
                            // Each biting frame sinks the float 2 px and adds 2 to hit.
                            ukiY += 2;
                            hit += 2;
                        }
                        // Vibration starts once the bobber is 65 below ukiTop. The pattern plays
                        // once per frame, so it stops when the bobber rises or the screen is left.
                        if(ukiY >= ukiTop + 65 ) {
                            //振動
                            long[]vibPtn={10,10};
                            if(vibe == 1) {
                                vibrator.vibrate(vibPtn, -1);
                            }
                        }
                        double n = Math.random() * 100;
                        if (temp < 30) holdChance = aipChance / 10 + 80;
                        // The fish lets go with chance 100 - holdChance percent. With aipChance
                        // 20, holdChance is 52, so it lets go 48% of the time. Once temp is below
                        // 30, holdChance becomes 82 and it lets go only 18% of the time. The sink
                        // depth gathered in hit is taken off temp.
                        if (n < 100 - holdChance) {
                            temp -= hit;
                            state = 3;
                        }

                        break;
                    case 3:
                        // After a release, a deep sink (hit 5 or more) goes to state 4 only when
                        // the roll beats aipChance/10 + 80; with aipChance 25 that is 18% per
                        // frame, so the float waits a few frames. A shallow sink goes to state 4
                        // at once.
                        if (hit >= 5) {
                            if ((Math.random() * 100) > aipChance / 10 + 80) {
                                state = 4;
                            }
                        } else {
                            state = 4;
                        }
                        break;

                    case 4:
                        // The float rises 1 px per frame and hit falls by the same amount, undoing
                        // the sink.
                        if (!notbite) {
                            ukiY -= 1;
                            hit -= 1;
                        }

                        // Back at the biting rest height (ukiTop + 50) the cycle returns to state
                        // 1 with hit cleared.
                        if (ukiY <= ukiTop+50) {
                            state = 1;
                            hit = 0;
                        }

                        break;
                }

                // Sway and drawing happen only while not leaving.
                if (!leaving) {
                    //右に寄った場合横振れ
                    if (rightSteps > 0) {
                        // Moving down 10 and adding 8 to k both shift the float and trim its drawn
                        // height.
                        ukiY += 10;
                        k += 8;  //8
                        rightSteps--;
                    }

                    //左に寄った場合横振れ
                    if (leftSteps > 0) {
                        ukiY -= 10;
                        k -= 8;  //8
                        leftSteps--;
                    }


                    //サーフェイスホルダーを渡し、キャンバスをロックする
                    Canvas c = getHolder().lockCanvas();

                    // lockCanvas can return null while the surface is not ready; that frame is
                    // skipped and logged.
                    if (c != null) {
                        // The first frame that draws dismisses the loading spinner shown in
                        // onCreate.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        //背景描画

                        ukibg1SrcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        ukibg2SrcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        ukibg1DstRect = new Rect(0, 0, width, height);
                        dst2 = new Rect(0, height / 2, width, height);
                        // The bottom k + hit rows of the float are cut off: with a 120 px bitmap,
                        // hit 10 and k 0, only the top 110 rows are drawn, at ukiY.
                        ukiSrcRect = new Rect(0, 0,
                                ukiBitmap.getWidth(),
                                ukiBitmap.getHeight() - k -hit + 0);
                        ukiDstRect = new Rect(width / 2,
                            ukiY * huritenbunki,
                            width / 2 + ukiBitmap.getWidth(),
                            ukiY * huritenbunki + ukiBitmap.getHeight() - k - hit );
                        c.drawBitmap(backgroundBitmap,ukibg1SrcRect, ukibg1DstRect ,null);
                        c.drawBitmap(ukiBitmap,ukiSrcRect,ukiDstRect,null);

                        //漁場の雰囲気演出
                        float baseAlpha = 0;
                        //alphaの計算
                        if(!area.equals("大岡園")){
                            //alphaの値は黒の透過値を表す
                            float baseAjust =0;//補正値
                            // Outside the timed area, the scene is darkened with a navy overlay
                            // whose alpha comes from the season and the time of day, clamped to
                            // 0..216.
                            int dailyTime=0;//1日の時間（分）
                            Calendar cal = Calendar.getInstance();
                            int getmonth =  cal.get(Calendar.MONTH)+1;
                            int gethoursu = cal.get(Calendar.HOUR_OF_DAY);
                            int getminutes=cal.get(Calendar.MINUTE);

                            if(getmonth <= 7)
                                baseAjust = (float) ((0.5*(cal.get(Calendar.DAY_OF_MONTH) + getmonth *30))/30 *-1 +3);
                            else if(getmonth >7){
                                // Example: July 15 is in the first branch, giving 3 - 0.5*(15 +
                                // 210)/30 = -0.75; at 19:00 (1140 min), alpha = (19 - 18 - 0.75) *
                                // 108 = 27.
                                baseAjust = (float) ((cal.get(Calendar.DAY_OF_MONTH) + getmonth *30) * 0.5/30 -3);
                            }

                            // Before noon the overlay fades as the hour rises, and after noon it
                            // deepens, so midnight with an adjustment of 0 gives 4.5 * 108 = 486,
                            // which is clamped to 216.
                            dailyTime = (gethoursu*60+getminutes);
                            if (dailyTime <=720)
                                baseAlpha = (float)(baseAjust + (-dailyTime/60f +4.5))  *108;
                            else if (dailyTime > 720)
                                baseAlpha = (dailyTime/60f - 18f + baseAjust)*108f;

                            //alpha
                            if(baseAlpha > 216) baseAlpha =216 ;
                            // Negative values, such as mid-morning, are clamped to no darkening.
                            if(baseAlpha < 00) baseAlpha =00 ;

                            // The clamped value fits ARGB's 0..255 alpha.
                            int drawAlpha = (int) baseAlpha;
                            mPaint.setARGB(drawAlpha,0,0,0x33);

                            //アイテム効果がある暗い時間帯はグラデーションを描画
                            if (kuriBroken == true && !(baseAlpha < 100)) {
                                // With kuriBroken and alpha 100 or more, a top-to-bottom gradient
                                // is drawn instead of the flat overlay.
                                int[]mColorArray = {0xd8000051,0x33969651};//０xAARRGGBB アルファ値 RGB値
                                GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,mColorArray );
                                d.setBounds(new Rect(0,0,getWidth(),getHeight()));
                                d.draw(c);
                            } else
                                c.drawRect(0, 0, width, height, mPaint);
                        }

                        //ヘルプボタン
                        if(helpFlag == 1){
                            // Help on: the popup text depends on the state, checked in order:
                            // spent bait (temp -100 or below while biting), float ready but not
                            // out, biting with the rig ready, then rig not ready.
                            c.drawBitmap(helpButton, width-helpButton.getWidth()*2, helpButton.getHeight()/2, null);
                            c.drawBitmap(helpPopup, helpPopup.getWidth()/5, helpPopup.getHeight()/4, null);

                            mPaint.setARGB(255,0,0,0);
                            mPaint.setAntiAlias(true);
                            if(temp <= -100 && !notbite){
                                c.drawText(getString(R.string.help_UkiScreen_setbait1), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+30, mPaint);
                                c.drawText(getString(R.string.help_UkiScreen_setbait2), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+50, mPaint);
                                c.drawText(getString(R.string.help_UkiScreen_setbait3), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+70, mPaint);
                            }else if(notbite && readyRig){
                                c.drawText(getString(R.string.help_UkiScreen_putrig1), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+40, mPaint);
                                c.drawText(getString(R.string.help_UkiScreen_putrig2), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+70, mPaint);
                            }else if(!notbite && readyRig){
                                c.drawText(getString(R.string.help_UkiScreen_bite1), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+40, mPaint);
                                c.drawText(getString(R.string.help_UkiScreen_bite2), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+70, mPaint);
                            } else if(!readyRig){
                                c.drawText(getString(R.string.help_UkiScreen_checkrig1), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+30, mPaint);
                                c.drawText(getString(R.string.help_UkiScreen_checkrig2), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+50, mPaint);
                                c.drawText(getString(R.string.help_UkiScreen_checkrig3), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+70, mPaint);
                                c.drawText(getString(R.string.help_UkiScreen_checkrig4), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+90, mPaint);
                                c.drawText(getString(R.string.help_UkiScreen_checkrig5), helpPopup.getWidth()/5+20, helpPopup.getHeight()/4+110, mPaint);
                            }
                            // Clearing the rects here has no effect on drawing; each frame builds
                            // new ones.
                            ukibg1SrcRect = null;
                            ukibg2SrcRect = null;
                            ukibg1DstRect = null;
                            dst2 = null;
                            ukiSrcRect = null;
                            ukiDstRect = null;
                        } else {
                            // Help off: only the off button is drawn, placed using helpButton's
                            // width so both buttons share a spot.
                            c.drawBitmap(helpOffButton, width-helpButton.getWidth()*2, helpOffButton.getHeight()/2, null);
                        }

                        c.drawBitmap(prevButton,  0, height - prevButton.getHeight(),null);
                        c.drawBitmap(menuButton,  width-menuButton.getWidth(),
                                height - menuButton.getHeight(),null);
                        // The bar is cropped to (100 - hungry)%: hungry 25 and a 200 px bitmap
                        // draw 150 px, starting at width/2 - 100 and 40 px above the bottom.
                        ukibg1SrcRect =
                                new Rect(0, 0,
                                        (int)(hungryBitmap.getWidth()*( (100-hungry) /100.0)),
                                        hungryBitmap.getHeight()
                                );
                        ukibg1DstRect = new Rect(width/2 - hungryBitmap.getWidth()/2, height - 40,
                                width/2 - hungryBitmap.getWidth()/2 + (int)(hungryBitmap.getWidth()*( (100-hungry) /100.0)), height - 40 + hungryBitmap.getHeight());

                        c.drawBitmap(hungryBitmap, ukibg1SrcRect, ukibg1DstRect ,null);

                        //キャンバスのロック解除および描画を反映
                        getHolder().unlockCanvasAndPost(c);
                    } else {
                        Log.d("UkiScreen", "doDraw() canvas == null");
                    }
                }

                if(hanimeCnt >= 100){
                    finish();
                    System.exit(-1);
                    break;
                }

                // Frame counter; nothing else in the loop reads it.
                mFrame++;
            } // end while
        } // end run()

        @Override
        public final boolean onTouchEvent(MotionEvent event){
            // Returning true keeps the view receiving the rest of each gesture after the down
            // event.
            gd.onTouchEvent(event);
            return true;
        }

        //起動
        public final void startBattle(){
            // Starts the fight screen with the bait, line and rod names from checkEquipment. Bait
            // is saved first, then leaving is set so the render loop stops, and the activity
            // finishes.
            toast = Toast.makeText(context, getString(R.string.toast_UkiScreen_fiiiiiiiiiiiiiiish), Toast.LENGTH_SHORT);
            toast.show();
            System.gc();
            Intent intent = new Intent(UkiScreen.this, Battle.class);
            intent.putExtra("BAITNAME", baitBuki);
            intent.putExtra("LINENAME", lineBuki);
            intent.putExtra("RODNAME", rodBuki);
            // The bait count is written before Battle starts.
            saveBaitState();
            if(!leaving) startActivity(intent);
            // state 0 and leaving are set after startActivity, so the loop cannot start a new bite
            // while this screen closes.
            state = 0;
            leaving =true;
            notbite =true;
            Thread.interrupted();
            finish();
        }
    }
}
