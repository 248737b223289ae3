/*
 * Converts MasterNavigationNodeModel to and from JSON text using the shared Gson from
 * GsonMasterInstance.
 */
package com.elbezo.keyvpnbase.entitymodel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MasterNavigationNodeConverter {
    public String objectToString(MasterNavigationNodeModel object) {
        return GsonMasterInstance.getInstance().getGson().toJson(object);
    }

    public MasterNavigationNodeModel stringToObject(String jsonStr) {
        // For this non-generic class the TypeToken yields the same Type as the class literal.
        Type type = new TypeToken<MasterNavigationNodeModel>(){}.getType();
        return GsonMasterInstance.getInstance().getGson().fromJson(jsonStr, type);
    }
}
