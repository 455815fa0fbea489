/*
 * Room database for parental control data, stored in "parentalcontrol.db" and reached through five
 * abstract DAO getters.
 */
package com.cyrovik.parentalcontrol.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.AppRuleDao;
import unnamed.ContactDao;
import unnamed.ScheduleDao;
import unnamed.WebsiteDao;
import unnamed.LogDao;

public abstract class ParentalControlRoomDatabase extends RoomDatabase {

    public abstract WebsiteDao getWebsiteDao();

    public abstract LogDao getLogDao();

    public abstract ScheduleDao getScheduleDao();

    public abstract AppRuleDao getAppRuleDao();

    public abstract ContactDao getContactDao();

    public static ParentalControlRoomDatabase getInstance(Context context) {
        // Each call builds a new instance. Queries are allowed on the main thread, and a version
        // change without a migration drops and recreates the tables, so their stored data is lost.
        return Room.databaseBuilder(context.getApplicationContext(), ParentalControlRoomDatabase.class, "parentalcontrol.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Closes this instance's database when it is finalized.
        close();
    }

}
