package com.elbezo.keyvpnbase.room

import androidx.room.RoomDatabase
import com.android.support.SupportApplication

/**
 * The app's local cache. The implementation is Room_Impl, which Room's builder finds by this
 * class's name, so the name must stay Room. Screens write to it from LiveData observers on the main
 * thread, hence allowMainThreadQueries.
 */
abstract class Room : RoomDatabase() {

    abstract val serverDao: ServerDao

    companion object {
        val db: Room by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            androidx.room.Room.databaseBuilder(SupportApplication.getApplication(), Room::class.java, "keyvpnbase.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
