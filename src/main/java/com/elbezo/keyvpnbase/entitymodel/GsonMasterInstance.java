/*
 * Hands out one lazily created Gson held in a static field, so every caller shares a single
 * default-configured Gson.
 */
package com.elbezo.keyvpnbase.entitymodel;

import com.google.gson.Gson;

public class GsonMasterInstance {

    private static GsonMasterInstance INSTANCE = null;

    public static GsonMasterInstance getInstance() {
        if(INSTANCE == null){
            synchronized(GsonMasterInstance.class){
                if(INSTANCE == null){
                    INSTANCE =new GsonMasterInstance();
                }
            }
        }
        return INSTANCE;
    }

    private static Gson gson;

    /**
     * Double-checked creation under the class lock, so racing first callers still end up with one
     * Gson.
     */
    public Gson getGson(){
        if (gson==null){
            synchronized(GsonMasterInstance.class){
                if(gson == null){
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
