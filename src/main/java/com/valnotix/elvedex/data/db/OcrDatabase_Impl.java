/*
 * Builds the SQLite database behind a single table, ocr_items, and hands out one shared
 * OcrDao_Impl for it. f supplies an open helper whose callback creates the table and a master
 * table, drops it on request, stores the opened database and passes it to registered callbacks,
 * and checks the on-disk columns against an expected set. getOcrDao creates its DAO only on first
 * use and then returns that same instance.
 */
package com.valnotix.elvedex.data.db;

import android.content.Context;

import j5.g_2;
import j5.n_2;
import j5.o_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ocr.OcrDao;
import ocr.OcrDao_Impl;

public final class OcrDatabase_Impl extends OcrDatabase {
    /**
     * Null until the first getOcrDao call; volatile so the unlocked read there sees a fully built
     * object published by another thread.
     */
    public volatile OcrDao_Impl ocrItemDao;

    @Override
    public final g_2 e() {
        return new g_2(this, new HashMap(0), new HashMap(0), "ocr_items");
    }

    @Override
    public final n5.b_2 f(j5.c_2 configuration) {
        // The helper gets the version number 1 here, and the two identity strings after the
        // callback body.
        o_2 openHelper = new o_2(configuration, new o_2.a_2(1) {
            @Override
            public final void a(o5.a_2 db) {
                // docId is the primary key and every column is NOT NULL, so inserts lacking any
                // field fail; isLocal is the only INTEGER column.
                db.m0("CREATE TABLE IF NOT EXISTS `ocr_items` (`docId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `remaining` TEXT NOT NULL, `total` TEXT NOT NULL, `expiryTime` TEXT NOT NULL, `purchaseTime` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `itemType` TEXT NOT NULL, PRIMARY KEY(`docId`))");
                db.m0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE lets a repeated create overwrite the single row with id 42
                // instead of failing on a duplicate key.
                db.m0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a811eb55aa9b793c7a720f1eea694a0c')");
            }

            @Override
            public final void b(o5.a_2 db) {
                // Only ocr_items is dropped; room_master_table and its identity row stay in place.
                db.m0("DROP TABLE IF EXISTS `ocr_items`");
                List<n_2.b_2> list = OcrDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        OcrDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                List<n_2.b_2> list = OcrDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        OcrDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public final void d(o5.a_2 db) {
                // The database is stored in field a before l(db) and the callbacks run, so they
                // can rely on it being set.
                OcrDatabase_Impl.this.a = db;
                OcrDatabase_Impl.this.l(db);
                List<n_2.b_2> list = OcrDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        OcrDatabase_Impl.this.g.get(i).a(db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(o5.a_2 db) {
                l5.c_2.a(db);
            }

            // Compares the expected ocr_items schema with the one found in the database.
            @Override
            public final o_2.b_2 g(o5.a_2 db) {
                HashMap hashMap = new HashMap(8);
                // Only docId gets 1 in the fourth argument, mirroring its PRIMARY KEY role in the
                // CREATE statement; every other column gets 0.
                hashMap.put("docId", new l5.d_2.a_2("docId", "TEXT", true, 1, null, 1));
                hashMap.put("orderId", new l5.d_2.a_2("orderId", "TEXT", true, 0, null, 1));
                hashMap.put("remaining", new l5.d_2.a_2("remaining", "TEXT", true, 0, null, 1));
                hashMap.put("total", new l5.d_2.a_2("total", "TEXT", true, 0, null, 1));
                hashMap.put("expiryTime", new l5.d_2.a_2("expiryTime", "TEXT", true, 0, null, 1));
                hashMap.put("purchaseTime", new l5.d_2.a_2("purchaseTime", "TEXT", true, 0, null, 1));
                hashMap.put("isLocal", new l5.d_2.a_2("isLocal", "INTEGER", true, 0, null, 1));
                hashMap.put("itemType", new l5.d_2.a_2("itemType", "TEXT", true, 0, null, 1));
                l5.d_2 expected = new l5.d_2("ocr_items", hashMap, new HashSet(0), new HashSet(0));
                l5.d_2 found = l5.d_2.a(db, "ocr_items");
                // A match returns success with no message; any difference, such as isLocal stored
                // as TEXT, yields false plus both table descriptions.
                if (expected.equals(found)) {
                    return new o_2.b_2(true, null);
                }
                return new o_2.b_2(false, "ocr_items(com.valnotix.elvedex.data.db.ocr.entity.OcrItemEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "a811eb55aa9b793c7a720f1eea694a0c", "3226c6dfed96dc7ead66ce025039c0ba");
        Context context = configuration.b;
        String name = configuration.c;
        // The context is required, but name is passed through unchecked and may be null.
        if (context != null) {
            return configuration.a.a(new n5.b_2.b_3(context, name, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final List g() {
        // Returns an empty, fixed-size list backed by a zero-length array.
        return Arrays.asList(new k5.b_2[0]);
    }

    @Override
    public final Set<Class<? extends k5.a_2>> h() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        HashMap hashMap = new HashMap();
        // OcrDao is the only key here, and it maps to an empty list.
        hashMap.put(OcrDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final OcrDao getOcrDao() {
        OcrDao_Impl dao;
        // The fast path skips the lock; the check is repeated inside the synchronized block so two
        // racing threads still create only one instance.
        if (this.ocrItemDao != null) {
            return this.ocrItemDao;
        }
        synchronized (this) {
            if (this.ocrItemDao == null) {
                this.ocrItemDao = new OcrDao_Impl(this);
            }
            dao = this.ocrItemDao;
        }
        return dao;
    }
}
