/*
 * Keeps image paths in a SQLite database with two tables: ImageDetail rows carry the year, month
 * and day taken from each file's last-modified time, and FaceDetection rows carry only a path.
 * Lists are inserted in one transaction, and readers query ImageDetail by month and year, by exact
 * day, or in full, returning paths or User records. Raising the schema version drops both tables
 * and their data.
 */
package com.Valnetra.backend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.custom.CustomGallery;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBHelper extends SQLiteOpenHelper{
	
	public static final String DATABASE_NAME = "Users.db";
	public static final String TABLE_NAME = "ImageDetail";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_ImagePATH = "image";
	public static final String COLUMN_YEAR = "year";
	public static final String COLUMN_MONTH = "month";
	public static final String COLUMN_DAY = "day";

	public static final String TABLE_NAME_FACEDETECT = "FaceDetection";

	public DBHelper(Context context){
		// Schema version 1; raising it runs onUpgrade, which wipes both tables.
		super(context, DATABASE_NAME, null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(
				"create table if not exists ImageDetail "
						+ "(id  INTEGER PRIMARY KEY AUTOINCREMENT, image Text,year number,month number,day number)"
		);

		// Its key column is di, which updatefaceimage and deletefaceimage filter on.
		db.execSQL(
				"create table if not exists FaceDetection"
						+ "(di INTEGER PRIMARY KEY AUTOINCREMENT, image Text)"
		);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS ImageDetail");
		db.execSQL("DROP TABLE IF EXISTS FaceDetection");
		onCreate(db);
	}

	/**
	 * Removes every row but keeps the table; the onCreate call does nothing to existing tables
	 * because of "if not exists". Ids keep counting up, since AUTOINCREMENT remembers the highest
	 * one used.
	 */
	public void deletetabledata(String tablename)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from "+tablename);
		this.onCreate(db);
	}

	public void insertfaceimage(String image)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("image", image);
		db.insert("FaceDetection", null, contentValues);
	}

	public void insertimagedetail(ArrayList<CustomGallery> list)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// The per-row inserts reach the same database object, so they commit together when the
		// transaction ends successfully.
		db.beginTransaction();
		for (CustomGallery mList:list)
		{
			// A missing file has lastModified 0, giving the calendar day of the epoch in the local
			// zone.
			File tempFile = new File(mList.sdcardPath);

			Date lastModDate = new Date(tempFile.lastModified());

			SimpleDateFormat sp=new SimpleDateFormat("yyyy-MM-dd");
			String cDate=sp.format(lastModDate);
			// Splitting "yyyy-MM-dd" yields three numeric strings; parseInt drops leading zeros,
			// so month "07" is stored as 7, matching the int queries below.
			String[] dateArr=cDate.split("-");

			insertimagedetail(mList.sdcardPath,Integer.parseInt(dateArr[0]),
					Integer.parseInt(dateArr[1]),Integer.parseInt(dateArr[2]));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	public void insertimagedetail(String image,int year,int month,int day)
	{

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("image", image);
		contentValues.put("year", year);
		contentValues.put("month", month);
		contentValues.put("day", day);
		db.insert("ImageDetail", null, contentValues);
	}

	/**
	 * Pairs columnname[i] with values[i] by index, so columnname needs at least as many entries;
	 * rows are matched on id and true is returned whatever the update changed.
	 */
	public boolean updateUserDetail(String tablename, String[] columnname, String[] values,int id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		for (int i=0;i<values.length;i++)
		{
			contentValues.put(columnname[i], values[i]);
		}
		db.update(tablename, contentValues, "id= ?", new String[] { Integer.toString(id) });
		return true;
	}

	public boolean updatefaceimage(int id,String columnname, String image)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(columnname, image);
		// the FaceDetection key column is named "di"
		db.update("FaceDetection", contentValues, "di= ?", new String[] { Integer.toString(id) });
		return true;
	}

	/**
	 * Returns the number of rows deleted, 0 when the id is absent.
	 */
	public Integer deleteImageDetail(Integer id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("ImageDetail", "id = ? ", new String[] { Integer.toString(id) });
	}

	public Integer deletefaceimage(Integer id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("FaceDetection", "di = ? ", new String[] { Integer.toString(id) });
	}

	public ArrayList<CustomGallery> getfaceimage()
	{
		ArrayList<CustomGallery> array_list = new ArrayList<CustomGallery>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor res = db.rawQuery( "select * from FaceDetection", null );
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list comes back.
		res.moveToFirst();
		while(res.isAfterLast() == false){
			CustomGallery gal=new CustomGallery();
			// Only the image column is read; COLUMN_ImagePATH names it in both tables.
			gal.sdcardPath=res.getString(res.getColumnIndex(COLUMN_ImagePATH));
			array_list.add(gal);
			res.moveToNext();
		}
		res.close();
		return array_list;
	}

	public ArrayList<User> getimagedetail(int month,int year)
	{
		ArrayList<User> array_list = new ArrayList<User>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The ints are concatenated straight into the SQL; each User gets only the path and the
		// day.
		Cursor res = db.rawQuery( "select * from ImageDetail where "+COLUMN_MONTH+"="+month+" and "+COLUMN_YEAR+"="+year, null );
		res.moveToFirst();
		while(res.isAfterLast() == false){
			User data=new User();
			data.setimage(res.getString(res.getColumnIndex(COLUMN_ImagePATH)));
			data.setday(res.getInt(res.getColumnIndex(COLUMN_DAY)));
			array_list.add(data);
			res.moveToNext();
		}
		res.close();
		return array_list;
	}

	public ArrayList<String> getdaywiseimage(int day,int month,int year)
	{
		ArrayList<String> array_list = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Matches one calendar day exactly and returns bare paths.
		Cursor res = db.rawQuery( "select * from ImageDetail where "+COLUMN_DAY+"="+day+
				" and "+COLUMN_MONTH+"="+month+" and "+COLUMN_YEAR+"="+year, null );
		res.moveToFirst();
		while(res.isAfterLast() == false){
			array_list.add(res.getString(res.getColumnIndex(COLUMN_ImagePATH)));
			res.moveToNext();
		}
		res.close();
		return array_list;
	}

	public ArrayList<String> getallimagedetail()
	{
		ArrayList<String> array_list = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		// No ORDER BY, so the row order is up to SQLite.
		Cursor res = db.rawQuery( "select * from ImageDetail", null );
		res.moveToFirst();
		while(res.isAfterLast() == false){
			array_list.add(res.getString(res.getColumnIndex(COLUMN_ImagePATH)));
			res.moveToNext();
		}
		res.close();
		return array_list;
	}
}
