/*
 * Builds the SQLite schema, the schema check and a lazily created DAO for a database holding one
 * table, ocr_items. createOpenHelper wraps a delegate in RoomOpenHelper and hands it to the
 * configured open-helper factory. The delegate creates or drops the table, records an identity
 * hash, and on open stores the handle, starts invalidation tracking and notifies callbacks.
 * onValidateSchema compares the live table with the expected columns, and getOcrDao hands out one
 * OcrItemDao_Impl per database object.
 */
package com.valnotix.livedewarp.ocr;

import android.content.Context;

import androidx.room.InvalidationTracker;

import room.DatabaseConfiguration;
import room.RoomOpenHelper;

import roomutil.DBUtil;
import roomutil.TableInfo;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;

import sqliteframework.FrameworkSQLiteDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ocrdata.OcrItemDao;
import ocrdata.OcrItemDao_Impl;

public final class OcrDatabase_Impl extends OcrDatabase {
   /**
    * Volatile so a DAO published inside the synchronized block of getOcrDao is visible to threads
    * that read it without taking the lock.
    */
   public volatile OcrItemDao_Impl ocrItemDao;

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The first of the two hash strings passed after the delegate is the same value that
      // createAllTables writes into room_master_table.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
         @Override
         public final void createAllTables(SupportSQLiteDatabase db) {
            FrameworkSQLiteDatabase frameworkDb = (FrameworkSQLiteDatabase)db;
            // All eight columns are NOT NULL and docId is the primary key, so a second item with
            // an existing docId conflicts instead of adding a row; isLocal is the only INTEGER
            // column.
            frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `ocr_items` (`docId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `remaining` TEXT NOT NULL, `total` TEXT NOT NULL, `expiryTime` TEXT NOT NULL, `purchaseTime` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `itemType` TEXT NOT NULL, PRIMARY KEY(`docId`))");
            frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps a single row for this fixed id, so running table creation
            // again overwrites the stored hash instead of failing on the primary key.
            frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a811eb55aa9b793c7a720f1eea694a0c')");
         }

         @Override
         public final void dropAllTables(SupportSQLiteDatabase db) {
            ((FrameworkSQLiteDatabase)db).execSQL("DROP TABLE IF EXISTS `ocr_items`");
            if (OcrDatabase_Impl.this.mCallbacks != null) {
               int count = OcrDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < count; ++i) {
                  Objects.requireNonNull(OcrDatabase_Impl.this.mCallbacks.get(i));
               }
            }

         }

         @Override
         public final void onCreate() {
            if (OcrDatabase_Impl.this.mCallbacks != null) {
               int count = OcrDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < count; ++i) {
                  Objects.requireNonNull(OcrDatabase_Impl.this.mCallbacks.get(i));
               }
            }

         }

         @Override
         public final void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is assigned before tracker set-up and the callbacks run, so anything they
            // reach through this database object finds the opened handle.
            OcrDatabase_Impl.this.mDatabase = db;
            OcrDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (OcrDatabase_Impl.this.mCallbacks != null) {
               int count = OcrDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < count; ++i) {
                  OcrDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
               }
            }

         }

         @Override
         public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Expected layout, mirroring the CREATE TABLE statement; the fourth argument is the
            // primary-key position, 1 for docId and 0 for every other column.
            HashMap<String, TableInfo.Column> columns = new HashMap<>(8);
            columns.put("docId", new TableInfo.Column("docId", "TEXT", true, 1, (String)null, 1));
            columns.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, (String)null, 1));
            columns.put("remaining", new TableInfo.Column("remaining", "TEXT", true, 0, (String)null, 1));
            columns.put("total", new TableInfo.Column("total", "TEXT", true, 0, (String)null, 1));
            columns.put("expiryTime", new TableInfo.Column("expiryTime", "TEXT", true, 0, (String)null, 1));
            columns.put("purchaseTime", new TableInfo.Column("purchaseTime", "TEXT", true, 0, (String)null, 1));
            columns.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, (String)null, 1));
            columns.put("itemType", new TableInfo.Column("itemType", "TEXT", true, 0, (String)null, 1));
            HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index> indices = new HashSet<>(0);
            TableInfo expected = new TableInfo("ocr_items", columns, foreignKeys, indices);
            // Equality also compares foreign keys and indices, and both expected sets are empty
            // here.
            TableInfo found = TableInfo.read(db, "ocr_items");
            if (expected.equals(found)) {
               return new RoomOpenHelper.ValidationResult(true, (String)null);
            } else {
               // On mismatch the result carries false and a message with both table descriptions,
               // for diagnosing the difference.
               StringBuilder message = new StringBuilder("ocr_items(com.valnotix.livedewarp.ocr._OcrItem).\n Expected:\n");
               message.append(expected);
               message.append("\n Found:\n");
               message.append(found);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }
         }

         @Override
         public final void onPreMigrate() {
         }

         @Override
         public final void onPostMigrate(SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
         }
      }, "a811eb55aa9b793c7a720f1eea694a0c", "3226c6dfed96dc7ead66ce025039c0ba");
      Context context = configuration.context;
      String name = configuration.name;
      // The open helper is already built by now, but without a context no SQLite helper is created
      // and an IllegalArgumentException is thrown.
      if (context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      } else {
         return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false));
      }
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> shadowTables = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      // Only ocr_items is tracked, with no shadow or view tables, so change notifications come
      // from that table alone.
      return new InvalidationTracker(this, shadowTables, viewTables, "ocr_items");
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap converters = new HashMap<>();
      converters.put(OcrItemDao.class, Collections.emptyList());
      return converters;
   }

   /**
    * Double-checked locking: the unlocked read returns at once when the DAO exists, and the second
    * check inside synchronized(this) stops two racing threads from each creating one, so every
    * caller gets the same instance.
    */
   @Override
   public final OcrItemDao getOcrDao() {
      if (this.ocrItemDao != null) {
         return this.ocrItemDao;
      } else {
         synchronized(this) {
            if (this.ocrItemDao == null) {
               this.ocrItemDao = new OcrItemDao_Impl(this);
            }

            return this.ocrItemDao;
         }
      }
   }
}
