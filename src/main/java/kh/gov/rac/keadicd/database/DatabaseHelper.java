/*
 * Gives the app read and write access to a prebuilt SQLite dictionary database that ships in the
 * assets folder. On construction the helper copies the asset into the app's databases folder if no
 * file is there yet, then opens it through SQLiteOpenHelper, so onCreate has nothing to build. The
 * query methods search and count entries in tb_amain, joined with tb_acat for category names, and
 * the bookmark methods read, insert, test and delete rows in tb_bookmark of the same file. Each
 * query method opens the database itself, keeps the handle in the shared mDataBase field and
 * closes it before returning.
 */
package kh.gov.rac.keadicd.database;

import static android.content.ContentValues.TAG;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kh.gov.rac.keadicd.models.DataCount;
import kh.gov.rac.keadicd.models.DataMain;
import kh.gov.rac.keadicd.models.DataSet;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set by the constructor from the app's data folder, so it must be filled before any existence
     * check or copy runs; being static, every instance shares the last value written.
     */
    private static String DB_PATH = "";
    private static final String DB_NAME = "db_keracdic8.sqlite"; //the extension may be .sqlite or .db
    /**
     * Handle shared by the query methods; each one reassigns it from getReadableDatabase or
     * getWritableDatabase and closes it before returning, so it is not kept open between those
     * calls.
     */
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    /**
     * Raised by onUpgrade and read by updateDataBase, which replaces the file only while it is
     * true.
     */
    private boolean mNeedUpdate = false;
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Gives a full path such as dataDir + "/databases/" + DB_NAME, which both checkDataBase
        // and copyDBFile build from.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        Log.d(TAG, "AAA-DatabaseHelper-DB_PATH=" + DB_PATH);
        this.mContext = context;
        //init and load the DB
        copyDataBase();
        // Opening after the copy makes SQLiteOpenHelper run its version check against the copied
        // file, which is where onUpgrade can set mNeedUpdate.
        this.getReadableDatabase();
    }

    //Called on create the database. not use
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Flags the database for update when the new version is higher than the old one
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a higher version sets the flag; nothing is replaced here, only by a later call to
        // updateDataBase.
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    /**
     * Attempts to update the DataBase
     *
     * @throws IOException
     */
    public void updateDataBase() throws IOException {
        // Does nothing unless onUpgrade flagged a newer version.
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            // Deleting first is required because copyDataBase only copies when no file exists;
            // without it the old file would be kept.
            if (dbFile.exists())
                dbFile.delete();
            copyDataBase();
            // Cleared only after copyDataBase returns, so a copy that throws leaves the flag set.
            mNeedUpdate = false;
        }
    }

    /**
     * Any file at the path counts as present; its content is not checked.
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }


    /**
     * Copies database from local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase() {
        // Copies only when no file exists yet, so an existing copy, with any bookmarks written to
        // it, is kept across launches.
        if (!checkDataBase()) {
            //Create the empty database, then close it
            this.getReadableDatabase();
            // The open creates the databases folder so the FileOutputStream in copyDBFile can
            // write there, and close releases the handle before that file is overwritten.
            this.close();
            try {
                Log.i(TAG, "AAA-DB try to copy DB...");
                copyDBFile();//copy db from asset to physical storage
            } catch (IOException e) {
                // An I/O failure becomes an unchecked Error, so the constructor does not return a
                // helper over a partly copied file.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }


    /**
     * Copy DB file from assets to physical storage
     *
     * @throws IOException
     */
    private void copyDBFile() throws IOException {
        // Reads the asset whose name equals DB_NAME and writes over the file at DB_PATH + DB_NAME.
        InputStream mInput = mContext.getAssets().open(DB_NAME);//open database form assets.
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1024-byte chunks until read returns -1 at end of stream; a 3000-byte asset
        // takes reads of 1024, 1024 and 952 bytes.
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }


    /**
     * Open the database, so we can query it
     */
    public boolean openDataBase() throws SQLException {
        // Opens the file directly rather than through the helper, creating an empty database if
        // the file is missing; the handle stays in mDataBase until close or the next query method
        // replaces it.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        Log.d(TAG, "AAA-DatabaseHelper-openDataBase DB_PATH=" + DB_PATH + DB_NAME);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened handle as well as the helper's own one, since copyDataBase
        // calls close to release the file before overwriting it.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }


    //***********DB Function **** ************//
    public List<DataSet> load_Data(String mquery, Integer cat_id, Integer opt) {
        // Lists Khmer entries of one category: opt 1 matches text starting with mquery, any other
        // opt matches it anywhere, and an empty mquery lists the whole category; mquery "ab" binds
        // "ab%" for opt 1 and "%ab%" otherwise. mquery must not be null, since isEmpty is called
        // on it.
        mDataBase = this.getReadableDatabase();
        String strSQL = "";
        String[] args = null;
        if (!mquery.isEmpty()) {
            if (opt == 1) {
                String mqueryn = mquery + "%";
                // cat_id is joined into the SQL text while the search pattern is bound as an
                // argument.
                strSQL = "SELECT t_id,t_main_kh FROM tb_amain WHERE t_cat_id = " + cat_id + " AND t_main_kh LIKE ? ORDER BY t_main_kh";
                args = new String[]{mqueryn};
            } else {
                mquery = "%" + mquery + "%";
                strSQL = "SELECT t_id,t_main_kh FROM tb_amain WHERE t_cat_id = " + cat_id + " AND t_main_kh LIKE ? ORDER BY t_main_kh";
                args = new String[]{mquery};
            }
        } else {
            strSQL = "SELECT t_id,t_main_kh FROM tb_amain WHERE t_cat_id =" + cat_id + " ORDER BY t_main_kh";
        }
        Log.d("ContentValues", "AAA-DB load_Data: " + strSQL);
        Cursor cur = mDataBase.rawQuery(strSQL, args);
        List<DataSet> list = new ArrayList<DataSet>();
        while (cur.moveToNext()) {
            DataSet dt = new DataSet();
            // Only id, Khmer text and category are filled; the other five DataSet fields are empty
            // strings.
            dt = new DataSet(cur.getString(0), cur.getString(1), "", "", String.valueOf(cat_id), "", "", "");
            list.add(dt);
        }
        cur.close();
        mDataBase.close();
        return list;
    }

    public List<DataSet> load_DataMulti(String mquery, Integer startSearch, Integer searchAll) {
        // Searches every category and returns id, Khmer, English and French text, category id and
        // t_isimg for each match. An empty mquery is replaced by one randomly chosen letter, so a
        // filtered query runs even without a search term.
        mDataBase = this.getReadableDatabase();
        String strSQL = "";
        String[] args;
        if (mquery.isEmpty()) {
            // No search term: pick a random Khmer consonant as the start letter
            char[] arrChar = "កខគឃងចឆជឈញដណតថទធនបផពភមយរលវសហឡអ".toCharArray();
            Random randomGenerator = new Random();
            // nextInt returns a value from 0 to length - 1, so the index is always inside arrChar.
            int random = randomGenerator.nextInt(arrChar.length);
            System.out.println(random + " :: " + arrChar[random]);
            mquery = String.valueOf(arrChar[random]);

        }
        if (!mquery.isEmpty()) {
            // startSearch 1 matches by prefix, any other value by substring. searchAll 1 searches
            // the Khmer, English and French columns; any other value searches Khmer only.
            if (startSearch == 1) {
                if (searchAll == 1) {
                    String mqueryn = mquery + "%";
                    strSQL = "SELECT t_id,t_main_kh,t_main_en,t_main_fr,t_cat_id,t_isimg FROM tb_amain WHERE (t_main_kh LIKE ? OR t_main_en LIKE ? OR t_main_fr LIKE ?) ORDER BY t_main_kh";
                    // The same pattern is bound once per column; with mquery "ab" all three
                    // placeholders get "ab%".
                    args = new String[]{mqueryn, mqueryn, mqueryn};
                } else {
                    String mqueryn = mquery + "%";
                    strSQL = "SELECT t_id,t_main_kh,t_main_en,t_main_fr,t_cat_id,t_isimg FROM tb_amain WHERE t_main_kh LIKE ? ORDER BY t_main_kh";
                    args = new String[]{mqueryn};
                }
            } else {
                if (searchAll == 1) {
                    String mqueryn = "%" + mquery + "%";
                    strSQL = "SELECT t_id,t_main_kh,t_main_en,t_main_fr,t_cat_id,t_isimg FROM tb_amain WHERE (t_main_kh LIKE ? OR t_main_en LIKE ? OR t_main_fr LIKE ? ) ORDER BY t_main_kh";
                    args = new String[]{mqueryn, mqueryn, mqueryn};
                } else {
                    String mqueryn = "%" + mquery + "%";
                    strSQL = "SELECT t_id,t_main_kh,t_main_en,t_main_fr,t_cat_id,t_isimg FROM tb_amain WHERE t_main_kh LIKE ? ORDER BY t_main_kh";
                    args = new String[]{mqueryn};
                }
            }
        } else {
            String mqueryn = mquery + "%";
            strSQL = "SELECT t_id,t_main_kh,t_main_en,t_main_fr,t_cat_id,t_isimg FROM tb_amain WHERE LOWER(t_main_kh) >= ? AND t_main_kh LIKE ? ORDER BY t_main_kh";
            args = new String[]{mqueryn, mqueryn};
        }
        Log.d(TAG, "AAA-DB load_DataMulti.===: " + strSQL);
        Cursor cur = mDataBase.rawQuery(strSQL, args);
        List<DataSet> list = new ArrayList<DataSet>();
        while (cur.moveToNext()) {
            DataSet dt = new DataSet();
            // The six columns fill the first six DataSet fields in SELECT order; description and
            // lookup stay empty.
            dt = new DataSet(cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3), cur.getString(4), cur.getString(5), "", "");
            list.add(dt);
        }
        cur.close();
        mDataBase.close();
        return list;
    }

    /**
     * Fetches the full row for one entry id, including t_desc and t_lookup; the list holds one
     * element per matching row, so it is empty for an unknown id.
     */
    public List<DataSet> load_Detail(Integer id) {
        mDataBase = this.getReadableDatabase();
        String strSQL = "SELECT t_id,t_main_kh,t_main_en,t_main_fr,t_cat_id,t_isimg,t_desc,t_lookup FROM tb_amain WHERE t_id = " + id;
        Log.d("ContentValues", "AAA=" + strSQL);
        Cursor cur = mDataBase.rawQuery(strSQL, null);
        List<DataSet> list = new ArrayList<DataSet>();
        while (cur.moveToNext()) {
            // The eight columns go to the constructor in the same order as the SELECT list.
            DataSet dt = new DataSet(cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3), cur.getString(4), cur.getString(5), cur.getString(6), cur.getString(7));

            list.add(dt);
        }
        cur.close();
        mDataBase.close();
        return list;
    }

    //***** Bookmark **//
    public List<DataMain> getListBook(Integer cat_id, Integer opt) {
        // Lists bookmarks of one group, sorted by name and capped at 150 rows; only m_id and
        // m_main are read and the other two DataMain fields are empty.
        this.mDataBase = this.getWritableDatabase();
        String strSQL = "SELECT m_id,m_main FROM tb_bookmark WHERE m_group = " + cat_id + " ORDER BY m_main ASC LIMIT 150";
        Log.d("ContentValues", "AAA Database query=" + strSQL);
        Cursor c = mDataBase.rawQuery(strSQL, null);
        List<DataMain> list = new ArrayList<DataMain>();
        Log.i("ContentValues", "AAA-DB List DataMain....2==" + list.toString());
        while (c.moveToNext()) {
            DataMain dt = new DataMain(c.getString(0), c.getString(1), "", "");
            list.add(dt);
        }
        Log.i("ContentValues", "AAA-DB List DataMain.33...size==" + list.size());
        c.close();
        mDataBase.close();
        return list;
    }

    public List<DataCount> getCount_by_cat(Integer sortBy) {
        // Returns one DataCount per category id holding the id, the category name and the entry
        // count, all three read as strings.
        this.mDataBase = this.getWritableDatabase();
        String strSQL = "";
        // sortBy 1 sorts by category name; any other value sorts by ascending count. Rows with an
        // empty Khmer entry are not counted. The LEFT JOIN keeps categories missing from tb_acat,
        // with a null name.
        if (sortBy == 1) {
            strSQL = "SELECT t1.t_cat_id,t2.t_cat,count(*) AS t_count FROM tb_amain t1 LEFT JOIN tb_acat t2 ON t1.t_cat_id=t2.t_id WHERE t1.t_main_kh<>'' GROUP BY t1.t_cat_id ORDER BY t_cat";
        } else {
            strSQL = "SELECT t1.t_cat_id,t2.t_cat,count(*) AS t_count FROM tb_amain t1 LEFT JOIN tb_acat t2 ON t1.t_cat_id=t2.t_id WHERE t1.t_main_kh<>'' GROUP BY t1.t_cat_id ORDER BY t_count";
        }
        Log.d("ContentValues", "AAA Database query=" + strSQL);
        Cursor c = mDataBase.rawQuery(strSQL, null);
        List<DataCount> list = new ArrayList<DataCount>();
        Log.i("ContentValues", "AAA-DB List DataMain....2==" + list.toString());
        while (c.moveToNext()) {
            DataCount dt = new DataCount(c.getString(0), c.getString(1), c.getString(2));
            list.add(dt);
        }
        Log.i("ContentValues", "AAA-DB List DataMain.33...size==" + list.size());
        c.close();
        mDataBase.close();
        return list;
    }

    /**
     * Inserts one bookmark row; insert returns the new row id or -1 on error, and that outcome is
     * only logged, not returned to the caller.
     */
    public void addRecord(Integer m_id, String m_main, Integer m_isimg, String m_date, Integer m_group) {
        this.mDataBase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("m_id", m_id);
        values.put("m_main", m_main);
        values.put("m_isimg", m_isimg);
        values.put("m_date", m_date);
        values.put("m_group", m_group);
        Log.d("ContentValues", "AAA DB: m_id=" + m_id + " m_main=" + m_main + " m_isimg=" + m_isimg + " m_date=" + m_date + " m_group" + m_group);
        long result = mDataBase.insert("tb_bookmark", null, values);
        if (result != -1) {
            Log.i("AAA", "AAA-   Insert success.");
        } else {
            Log.i("AAA", "AAA- Inser failed.");
        }
        mDataBase.close();
    } // end add record

    /**
     * Reports whether any bookmark has this m_id; reaching the first row is enough, so several
     * matching rows still give true.
     */
    public Boolean chkRecordExist(Integer id) {
        mDataBase = this.getReadableDatabase();
        String strSQL = "SELECT * FROM tb_bookmark WHERE m_id=" + id;
        Cursor cur = mDataBase.rawQuery(strSQL, null);

        // The cursor and the database are closed on both return paths.
        if (cur.moveToNext()) {
            cur.close();
            mDataBase.close();
            return true;
        }
        cur.close();
        mDataBase.close();
        return false;
    }

    /**
     * Removes every bookmark row with this m_id; an id with no row deletes nothing and raises no
     * error.
     */
    public void deleteRecord(Integer id) {
        this.mDataBase = this.getWritableDatabase();
        String[] whereArgs = new String[]{String.valueOf(id)};
        Log.i("AAA", "AAA-DB deleteRecord==" + whereArgs[0]);
        mDataBase.delete("tb_bookmark", "m_id=?", whereArgs);
        mDataBase.close(); // Closing database connection
    } // end delete

}
