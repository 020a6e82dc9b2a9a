/*
 * Maps UserInfo_Live model objects onto rows of a Realm table with seven columns: one link to
 * AnchorInfo and six value columns. A managed proxy holds a ProxyState (realm plus row) and a
 * table of column indices, and its accessors read and write that row directly after checking the
 * realm is still valid. Static helpers build the expected schema, create managed objects from a
 * JSONObject or a JsonReader stream, copy unmanaged object graphs into a realm, bulk-insert
 * through native table calls, and produce detached unmanaged copies down to a depth limit. The
 * copy and insert paths share a caller-supplied identity cache so each source object maps to one
 * row, and linked AnchorInfo values go to the matching AnchorInfoRealmProxy method.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dalretec.modellib.data.model.UserInfo_Live;
import com.dalretec.modellib.data.model.live.AnchorInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of the model; an instance always stands for one row, and all getters and setters
 * below go through proxyState and columnInfo rather than Java fields.
 */
public class UserInfo_LiveRealmProxy extends com.dalretec.modellib.data.model.UserInfo_Live
    implements RealmObjectProxy, UserInfo_LiveRealmProxyInterface {

    /**
     * Column indices for this class, resolved by name from the schema actually opened, so code
     * must read them from these fields and never assume a fixed column number. The base capacity
     * of 7 matches the seven persisted properties.
     */
    static final class UserInfo_LiveColumnInfo extends ColumnInfo {
        long xingguangIndex;
        long statusIndex;
        long IDIndex;
        long live_categoryIndex;
        long roomcodeIndex;
        long msgroomidIndex;
        long playaddrIndex;

        /**
         * Each addColumnDetails call looks up the named property in the "UserInfo_Live" object
         * schema, records its details in the base class and returns its column index.
         */
        UserInfo_LiveColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserInfo_Live");
            this.xingguangIndex = addColumnDetails("xingguang", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", objectSchemaInfo);
            this.IDIndex = addColumnDetails("ID", objectSchemaInfo);
            this.live_categoryIndex = addColumnDetails("live_category", objectSchemaInfo);
            this.roomcodeIndex = addColumnDetails("roomcode", objectSchemaInfo);
            this.msgroomidIndex = addColumnDetails("msgroomid", objectSchemaInfo);
            this.playaddrIndex = addColumnDetails("playaddr", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class takes the mutability flag and
         * copy(src, this) fills the seven index fields.
         */
        UserInfo_LiveColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserInfo_LiveColumnInfo(this, mutable);
        }

        /**
         * A column added to the class must also be copied here, or copies made through this path
         * would keep the long default of 0 for its index and read the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserInfo_LiveColumnInfo src = (UserInfo_LiveColumnInfo) rawSrc;
            final UserInfo_LiveColumnInfo dst = (UserInfo_LiveColumnInfo) rawDst;
            dst.xingguangIndex = src.xingguangIndex;
            dst.statusIndex = src.statusIndex;
            dst.IDIndex = src.IDIndex;
            dst.live_categoryIndex = src.live_categoryIndex;
            dst.roomcodeIndex = src.roomcodeIndex;
            dst.msgroomidIndex = src.msgroomidIndex;
            dst.playaddrIndex = src.playaddrIndex;
        }
    }

    /**
     * Built once when the class loads; its property list, FIELD_NAMES and the column info must all
     * name the same seven properties.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * columnInfo and proxyState are set only by realm$injectObjectContext; every accessor
     * dereferences them, so using a proxy before injection throws NullPointerException.
     */
    private UserInfo_LiveColumnInfo columnInfo;
    private ProxyState<com.dalretec.modellib.data.model.UserInfo_Live> proxyState;
    /**
     * Property names in schema order, wrapped unmodifiable so callers of getFieldNames share one
     * list without being able to alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(7);
        fieldNames.add("xingguang");
        fieldNames.add("status");
        fieldNames.add("ID");
        fieldNames.add("live_category");
        fieldNames.add("roomcode");
        fieldNames.add("msgroomid");
        fieldNames.add("playaddr");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    UserInfo_LiveRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls realm, row, column info, the accept-default-value flag and the excluded-field list
     * from the thread-local object context. The early return makes repeated calls keep the first
     * state instead of rebinding the proxy to whatever the context holds later.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserInfo_LiveColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.dalretec.modellib.data.model.UserInfo_Live>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public AnchorInfo realmGet$xingguang() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.xingguangIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AnchorInfo.class, proxyState.getRow$realm().getLink(columnInfo.xingguangIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two paths: while the object is still under construction the setter honours the default-value
     * flag and the excluded-field list and writes through the table with the default flag true;
     * once construction has finished it checks the realm and writes through the row.
     */
    public void realmSet$xingguang(AnchorInfo value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts xingguang into the excluded list when the JSON
            // has it, so the default write is skipped here and the JSON value set later is the
            // only one.
            if (proxyState.getExcludeFields$realm().contains("xingguang")) {
                return;
            }
            // A link can only point at a managed row, so an unmanaged AnchorInfo is first stored
            // with copyToRealm and the returned managed object is linked instead.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.xingguangIndex);
            } else {
                // checkValidObject rejects values that are not valid managed objects for this
                // proxy's realm before their row index is taken.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.xingguangIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.xingguangIndex);
            } else {
                proxyState.checkValidObject(value);
                // The link stores the target's row index in the AnchorInfo table, not the Java
                // object.
                proxyState.getRow$realm().setLink(columnInfo.xingguangIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer; the cast keeps the low 32 bits, which matches what
        // the int setters write.
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    /**
     * status has no null branch because its column is declared required in
     * createExpectedObjectSchemaInfo.
     */
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.statusIndex, (long) value);
        }
    }

    public String realmGet$ID() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.IDIndex);
    }

    /**
     * Null clears the nullable column through setNull instead of storing a string; live_category,
     * roomcode, msgroomid and playaddr follow the same pattern below.
     */
    public void realmSet$ID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Final argument true marks this as a default-value write made during
                // construction.
                row.getTable().setNull(columnInfo.IDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.IDIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.IDIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.IDIndex, value);
            }
        }
    }

    public String realmGet$live_category() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.live_categoryIndex);
    }

    public void realmSet$live_category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.live_categoryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.live_categoryIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.live_categoryIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.live_categoryIndex, value);
            }
        }
    }

    public String realmGet$roomcode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.roomcodeIndex);
    }

    public void realmSet$roomcode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.roomcodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.roomcodeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.roomcodeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.roomcodeIndex, value);
            }
        }
    }

    public String realmGet$msgroomid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgroomidIndex);
    }

    public void realmSet$msgroomid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgroomidIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.msgroomidIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.msgroomidIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.msgroomidIndex, value);
            }
        }
    }

    public String realmGet$playaddr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.playaddrIndex);
    }

    public void realmSet$playaddr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.playaddrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.playaddrIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.playaddrIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.playaddrIndex, value);
            }
        }
    }

    /**
     * Builder arguments are the class name, 7 persisted properties and 0 computed ones. For
     * addPersistedProperty the three flags are primary key, indexed and required: only status is
     * required, no property is indexed and none is a primary key, and the insertOrUpdate methods
     * below always create a new row.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UserInfo_Live", 7, 0);
        // A link property to the "AnchorInfo" class; link columns carry no required flag and may
        // be empty.
        builder.addPersistedLinkProperty("xingguang", RealmFieldType.OBJECT, "AnchorInfo");
        builder.addPersistedProperty("status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("ID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("live_category", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("roomcode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("msgroomid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("playaddr", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns fresh column info resolved against the given schema through the
     * UserInfo_LiveColumnInfo constructor.
     */
    public static UserInfo_LiveColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserInfo_LiveColumnInfo(schemaInfo);
    }

    /**
     * Same name used for the object schema and for the column lookups above.
     */
    public static String getSimpleClassName() {
        return "UserInfo_Live";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed object first and then applies only the keys present in json, so absent
     * keys keep whatever createObjectInternal set. For example {"status":3,"ID":null} sets status
     * to 3, clears ID and leaves the other four columns as created. A JSON null for status throws
     * IllegalArgumentException after the object already exists. The update flag is only passed on
     * to the nested AnchorInfo call.
     */
    public static com.dalretec.modellib.data.model.UserInfo_Live createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // At most one excluded field is possible, hence the capacity of 1.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("xingguang")) {
            excludeFields.add("xingguang");
        }
        // true lets setters run during construction accept default values; the excluded list keeps
        // xingguang out of that default pass.
        com.dalretec.modellib.data.model.UserInfo_Live obj = realm.createObjectInternal(com.dalretec.modellib.data.model.UserInfo_Live.class, true, excludeFields);

        final UserInfo_LiveRealmProxyInterface objProxy = (UserInfo_LiveRealmProxyInterface) obj;
        if (json.has("xingguang")) {
            if (json.isNull("xingguang")) {
                objProxy.realmSet$xingguang(null);
            } else {
                // The nested object is built recursively from its own JSON object with the same
                // realm and update flag, and the returned managed AnchorInfo is linked.
                AnchorInfo xingguangObj = AnchorInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("xingguang"), update);
                objProxy.realmSet$xingguang(xingguangObj);
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                // org.json getInt also accepts numeric strings, so "3" becomes 3; non-numeric
                // values throw JSONException.
                objProxy.realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("ID")) {
            if (json.isNull("ID")) {
                objProxy.realmSet$ID(null);
            } else {
                // org.json getString turns non-string values such as numbers into their text form
                // rather than failing.
                objProxy.realmSet$ID((String) json.getString("ID"));
            }
        }
        if (json.has("live_category")) {
            if (json.isNull("live_category")) {
                objProxy.realmSet$live_category(null);
            } else {
                objProxy.realmSet$live_category((String) json.getString("live_category"));
            }
        }
        if (json.has("roomcode")) {
            if (json.isNull("roomcode")) {
                objProxy.realmSet$roomcode(null);
            } else {
                objProxy.realmSet$roomcode((String) json.getString("roomcode"));
            }
        }
        if (json.has("msgroomid")) {
            if (json.isNull("msgroomid")) {
                objProxy.realmSet$msgroomid(null);
            } else {
                objProxy.realmSet$msgroomid((String) json.getString("msgroomid"));
            }
        }
        if (json.has("playaddr")) {
            if (json.isNull("playaddr")) {
                objProxy.realmSet$playaddr(null);
            } else {
                objProxy.realmSet$playaddr((String) json.getString("playaddr"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a new unmanaged instance, so the setters here write to the
     * instance, not to a row; only copyToRealm at the end stores it. Keys it does not know are
     * skipped.
     */
    @SuppressWarnings("cast")
    public static com.dalretec.modellib.data.model.UserInfo_Live createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.dalretec.modellib.data.model.UserInfo_Live obj = new com.dalretec.modellib.data.model.UserInfo_Live();
        final UserInfo_LiveRealmProxyInterface objProxy = (UserInfo_LiveRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject and the endObject
        // below keep it aligned for the caller reading the surrounding JSON.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("xingguang")) {
                // peek checks for a JSON null without consuming it, and skipValue then consumes
                // the null token so the next nextName call stays in step.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$xingguang(null);
                } else {
                    // The nested stream reader consumes the whole AnchorInfo object and returns a
                    // managed AnchorInfo, which is then held by the unmanaged parent.
                    AnchorInfo xingguangObj = AnchorInfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$xingguang(xingguangObj);
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, but the partly read object is
                    // abandoned.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    objProxy.realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("ID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ID(null);
                } else {
                    objProxy.realmSet$ID((String) reader.nextString());
                }
            } else if (name.equals("live_category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$live_category(null);
                } else {
                    objProxy.realmSet$live_category((String) reader.nextString());
                }
            } else if (name.equals("roomcode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$roomcode(null);
                } else {
                    objProxy.realmSet$roomcode((String) reader.nextString());
                }
            } else if (name.equals("msgroomid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$msgroomid(null);
                } else {
                    objProxy.realmSet$msgroomid((String) reader.nextString());
                }
            } else if (name.equals("playaddr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$playaddr(null);
                } else {
                    objProxy.realmSet$playaddr((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped with their whole value, including nested objects or
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Stores the filled instance and returns the managed copy, not the instance built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Managed objects from the same realm file are returned unchanged, and objects owned by a
     * realm on another thread are rejected with IllegalArgumentException. Anything else is looked
     * up in the cache first, so a source already copied in this operation yields its existing
     * copy; otherwise copy creates a new row.
     */
    public static com.dalretec.modellib.data.model.UserInfo_Live copyOrUpdate(Realm realm, com.dalretec.modellib.data.model.UserInfo_Live newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (newObject instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) newObject;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Realm instances are bound to one thread, so the check compares thread ids before
                // paths.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the same file, so the object is already stored here and needs no
                // copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dalretec.modellib.data.model.UserInfo_Live) cachedRealmObject;
        } else {
            return copy(realm, newObject, update, cache);
        }
    }

    /**
     * Creates a new row and copies each field from the source object. The source is put into the
     * cache right after its row is created and before the link is followed, so a cycle that leads
     * back to newObject through xingguang resolves to this copy instead of recursing forever.
     */
    public static com.dalretec.modellib.data.model.UserInfo_Live copy(Realm realm, com.dalretec.modellib.data.model.UserInfo_Live newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (com.dalretec.modellib.data.model.UserInfo_Live) realmObjectProxy;
        }

        // false means setters are not treated as default-value writes, and the empty list excludes
        // no fields.
        com.dalretec.modellib.data.model.UserInfo_Live realmObject = realm.createObjectInternal(com.dalretec.modellib.data.model.UserInfo_Live.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        UserInfo_LiveRealmProxyInterface realmObjectSource = (UserInfo_LiveRealmProxyInterface) newObject;
        UserInfo_LiveRealmProxyInterface realmObjectCopy = (UserInfo_LiveRealmProxyInterface) realmObject;

        AnchorInfo xingguangObj = realmObjectSource.realmGet$xingguang();
        if (xingguangObj == null) {
            realmObjectCopy.realmSet$xingguang(null);
        } else {
            // A cached AnchorInfo is already the managed copy of that source, so it is linked
            // directly without copying again.
            AnchorInfo cachexingguang = (AnchorInfo) cache.get(xingguangObj);
            if (cachexingguang != null) {
                realmObjectCopy.realmSet$xingguang(cachexingguang);
            } else {
                // Delegates to AnchorInfoRealmProxy.copyOrUpdate with the same cache, so
                // AnchorInfo objects shared by several parents are stored once.
                realmObjectCopy.realmSet$xingguang(AnchorInfoRealmProxy.copyOrUpdate(realm, xingguangObj, update, cache));
            }
        }
        realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
        realmObjectCopy.realmSet$ID(realmObjectSource.realmGet$ID());
        realmObjectCopy.realmSet$live_category(realmObjectSource.realmGet$live_category());
        realmObjectCopy.realmSet$roomcode(realmObjectSource.realmGet$roomcode());
        realmObjectCopy.realmSet$msgroomid(realmObjectSource.realmGet$msgroomid());
        realmObjectCopy.realmSet$playaddr(realmObjectSource.realmGet$playaddr());
        return realmObject;
    }

    /**
     * Writes the object's fields straight to native table columns without creating a proxy and
     * returns the new row index. A managed object from the same realm file is not copied and
     * returns its existing row index. Null strings and a null link are not written, so those
     * columns keep the value the new row was created with.
     */
    public static long insert(Realm realm, com.dalretec.modellib.data.model.UserInfo_Live object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dalretec.modellib.data.model.UserInfo_Live.class);
        long tableNativePtr = table.getNativePtr();
        UserInfo_LiveColumnInfo columnInfo = (UserInfo_LiveColumnInfo) realm.getSchema().getColumnInfo(com.dalretec.modellib.data.model.UserInfo_Live.class);
        long rowIndex = OsObject.createRow(table);
        // Recorded before the link is followed so that another reference to this object met during
        // recursion reuses rowIndex instead of inserting it again.
        cache.put(object, rowIndex);
        UserInfo_LiveRealmProxyInterface objectInterface = (UserInfo_LiveRealmProxyInterface) object;

        AnchorInfo xingguangObj = objectInterface.realmGet$xingguang();
        if (xingguangObj != null) {
            // The cache maps model objects to row indices; here the value is a row index in the
            // AnchorInfo table.
            Long cacheanchorInfo = cache.get(xingguangObj);
            if (cacheanchorInfo == null) {
                cacheanchorInfo = AnchorInfoRealmProxy.insert(realm, xingguangObj, cache);
            }
            // Final argument false marks this as a normal write, not a default value.
            Table.nativeSetLink(tableNativePtr, columnInfo.xingguangIndex, rowIndex, cacheanchorInfo, false);
        }
        // status is always written because a primitive int has no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, objectInterface.realmGet$status(), false);
        String realmGet$ID = objectInterface.realmGet$ID();
        if (realmGet$ID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.IDIndex, rowIndex, realmGet$ID, false);
        }
        String realmGet$live_category = objectInterface.realmGet$live_category();
        if (realmGet$live_category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.live_categoryIndex, rowIndex, realmGet$live_category, false);
        }
        String realmGet$roomcode = objectInterface.realmGet$roomcode();
        if (realmGet$roomcode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.roomcodeIndex, rowIndex, realmGet$roomcode, false);
        }
        String realmGet$msgroomid = objectInterface.realmGet$msgroomid();
        if (realmGet$msgroomid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgroomidIndex, rowIndex, realmGet$msgroomid, false);
        }
        String realmGet$playaddr = objectInterface.realmGet$playaddr();
        if (realmGet$playaddr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.playaddrIndex, rowIndex, realmGet$playaddr, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: table and column info are looked up once for the whole iterator.
     * Objects already present in the cache are skipped, so an object appearing twice gives one
     * row, and managed objects from the same realm file are only recorded with their existing row
     * index. Every item must be a UserInfo_Live or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dalretec.modellib.data.model.UserInfo_Live.class);
        long tableNativePtr = table.getNativePtr();
        UserInfo_LiveColumnInfo columnInfo = (UserInfo_LiveColumnInfo) realm.getSchema().getColumnInfo(com.dalretec.modellib.data.model.UserInfo_Live.class);
        com.dalretec.modellib.data.model.UserInfo_Live object = null;
        while (objects.hasNext()) {
            object = (com.dalretec.modellib.data.model.UserInfo_Live) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                UserInfo_LiveRealmProxyInterface objectInterface = (UserInfo_LiveRealmProxyInterface) object;

                AnchorInfo xingguangObj = objectInterface.realmGet$xingguang();
                if (xingguangObj != null) {
                    Long cacheanchorInfo = cache.get(xingguangObj);
                    if (cacheanchorInfo == null) {
                        cacheanchorInfo = AnchorInfoRealmProxy.insert(realm, xingguangObj, cache);
                    }
                    // Same link write as the native call in the single-object insert, made through
                    // the Table instance.
                    table.setLink(columnInfo.xingguangIndex, rowIndex, cacheanchorInfo, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, objectInterface.realmGet$status(), false);
                String realmGet$ID = objectInterface.realmGet$ID();
                if (realmGet$ID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.IDIndex, rowIndex, realmGet$ID, false);
                }
                String realmGet$live_category = objectInterface.realmGet$live_category();
                if (realmGet$live_category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.live_categoryIndex, rowIndex, realmGet$live_category, false);
                }
                String realmGet$roomcode = objectInterface.realmGet$roomcode();
                if (realmGet$roomcode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.roomcodeIndex, rowIndex, realmGet$roomcode, false);
                }
                String realmGet$msgroomid = objectInterface.realmGet$msgroomid();
                if (realmGet$msgroomid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgroomidIndex, rowIndex, realmGet$msgroomid, false);
                }
                String realmGet$playaddr = objectInterface.realmGet$playaddr();
                if (realmGet$playaddr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.playaddrIndex, rowIndex, realmGet$playaddr, false);
                }
            }
        }
    }

    /**
     * Like insert, but a null link is nullified and null strings are written as explicit nulls
     * instead of being left alone. With no primary key in the schema there is no existing row to
     * match, so a new row is created on each call.
     */
    public static long insertOrUpdate(Realm realm, com.dalretec.modellib.data.model.UserInfo_Live object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dalretec.modellib.data.model.UserInfo_Live.class);
        long tableNativePtr = table.getNativePtr();
        UserInfo_LiveColumnInfo columnInfo = (UserInfo_LiveColumnInfo) realm.getSchema().getColumnInfo(com.dalretec.modellib.data.model.UserInfo_Live.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before following the link so a cycle through AnchorInfo reuses this row.
        cache.put(object, rowIndex);
        UserInfo_LiveRealmProxyInterface objectInterface = (UserInfo_LiveRealmProxyInterface) object;

        AnchorInfo xingguangObj = objectInterface.realmGet$xingguang();
        if (xingguangObj != null) {
            Long cacheanchorInfo = cache.get(xingguangObj);
            if (cacheanchorInfo == null) {
                // The nested AnchorInfo goes through insertOrUpdate so it follows the same mode as
                // its parent.
                cacheanchorInfo = AnchorInfoRealmProxy.insertOrUpdate(realm, xingguangObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.xingguangIndex, rowIndex, cacheanchorInfo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.xingguangIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, objectInterface.realmGet$status(), false);
        String realmGet$ID = objectInterface.realmGet$ID();
        if (realmGet$ID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.IDIndex, rowIndex, realmGet$ID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.IDIndex, rowIndex, false);
        }
        String realmGet$live_category = objectInterface.realmGet$live_category();
        if (realmGet$live_category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.live_categoryIndex, rowIndex, realmGet$live_category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.live_categoryIndex, rowIndex, false);
        }
        String realmGet$roomcode = objectInterface.realmGet$roomcode();
        if (realmGet$roomcode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.roomcodeIndex, rowIndex, realmGet$roomcode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.roomcodeIndex, rowIndex, false);
        }
        String realmGet$msgroomid = objectInterface.realmGet$msgroomid();
        if (realmGet$msgroomid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgroomidIndex, rowIndex, realmGet$msgroomid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgroomidIndex, rowIndex, false);
        }
        String realmGet$playaddr = objectInterface.realmGet$playaddr();
        if (realmGet$playaddr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.playaddrIndex, rowIndex, realmGet$playaddr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.playaddrIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache rules as the batch insert: cached objects
     * are skipped, same-file managed objects are recorded with their existing index, and every
     * other object gets a new row with all seven columns written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dalretec.modellib.data.model.UserInfo_Live.class);
        long tableNativePtr = table.getNativePtr();
        UserInfo_LiveColumnInfo columnInfo = (UserInfo_LiveColumnInfo) realm.getSchema().getColumnInfo(com.dalretec.modellib.data.model.UserInfo_Live.class);
        com.dalretec.modellib.data.model.UserInfo_Live object = null;
        while (objects.hasNext()) {
            object = (com.dalretec.modellib.data.model.UserInfo_Live) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                UserInfo_LiveRealmProxyInterface objectInterface = (UserInfo_LiveRealmProxyInterface) object;

                AnchorInfo xingguangObj = objectInterface.realmGet$xingguang();
                if (xingguangObj != null) {
                    Long cacheanchorInfo = cache.get(xingguangObj);
                    if (cacheanchorInfo == null) {
                        cacheanchorInfo = AnchorInfoRealmProxy.insertOrUpdate(realm, xingguangObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.xingguangIndex, rowIndex, cacheanchorInfo, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.xingguangIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, objectInterface.realmGet$status(), false);
                String realmGet$ID = objectInterface.realmGet$ID();
                if (realmGet$ID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.IDIndex, rowIndex, realmGet$ID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.IDIndex, rowIndex, false);
                }
                String realmGet$live_category = objectInterface.realmGet$live_category();
                if (realmGet$live_category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.live_categoryIndex, rowIndex, realmGet$live_category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.live_categoryIndex, rowIndex, false);
                }
                String realmGet$roomcode = objectInterface.realmGet$roomcode();
                if (realmGet$roomcode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.roomcodeIndex, rowIndex, realmGet$roomcode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.roomcodeIndex, rowIndex, false);
                }
                String realmGet$msgroomid = objectInterface.realmGet$msgroomid();
                if (realmGet$msgroomid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgroomidIndex, rowIndex, realmGet$msgroomid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgroomidIndex, rowIndex, false);
                }
                String realmGet$playaddr = objectInterface.realmGet$playaddr();
                if (realmGet$playaddr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.playaddrIndex, rowIndex, realmGet$playaddr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.playaddrIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, returning null when realmObject is null or
     * currentDepth exceeds maxDepth. The cache maps each source to its copy and the shallowest
     * depth it was reached at. Reaching a source again at the same or a deeper depth reuses the
     * copy as is; reaching it at a shallower depth reuses the same instance but refills its
     * fields, because the nearer visit can copy links that the deeper one cut off.
     */
    public static com.dalretec.modellib.data.model.UserInfo_Live createDetachedCopy(com.dalretec.modellib.data.model.UserInfo_Live realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.dalretec.modellib.data.model.UserInfo_Live unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.dalretec.modellib.data.model.UserInfo_Live();
            // Registered before the fields are filled, so a cycle that returns to this object gets
            // this instance back.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: first seen at depth 2, now at depth 3, so 3 >= 2 and the existing copy is
            // returned untouched.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.dalretec.modellib.data.model.UserInfo_Live) cachedObject.object;
            }
            unmanagedObject = (com.dalretec.modellib.data.model.UserInfo_Live) cachedObject.object;
            // Example: first seen at depth 2, now at depth 1; minDepth becomes 1 and the fields
            // are copied again so the link can go one level further.
            cachedObject.minDepth = currentDepth;
        }
        UserInfo_LiveRealmProxyInterface unmanagedCopy = (UserInfo_LiveRealmProxyInterface) unmanagedObject;
        UserInfo_LiveRealmProxyInterface realmSource = (UserInfo_LiveRealmProxyInterface) realmObject;

        // Deep copy of xingguang
        unmanagedCopy.realmSet$xingguang(AnchorInfoRealmProxy.createDetachedCopy(realmSource.realmGet$xingguang(), currentDepth + 1, maxDepth, cache));
        // Value fields are copied at every depth; only the link is limited by maxDepth. With
        // maxDepth 0, xingguang at depth 1 comes back as null.
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$ID(realmSource.realmGet$ID());
        unmanagedCopy.realmSet$live_category(realmSource.realmGet$live_category());
        unmanagedCopy.realmSet$roomcode(realmSource.realmGet$roomcode());
        unmanagedCopy.realmSet$msgroomid(realmSource.realmGet$msgroomid());
        unmanagedCopy.realmSet$playaddr(realmSource.realmGet$playaddr());

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when the proxy is no longer valid, before any getter could throw.
     * The link prints only as the text "AnchorInfo" or "null", so the linked object's fields are
     * never read. Example: UserInfo_Live = proxy[{xingguang:null},{status:3},{ID:null},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserInfo_Live = proxy[");
        stringBuilder.append("{xingguang:");
        stringBuilder.append(realmGet$xingguang() != null ? "AnchorInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ID:");
        stringBuilder.append(realmGet$ID() != null ? realmGet$ID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{live_category:");
        stringBuilder.append(realmGet$live_category() != null ? realmGet$live_category() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomcode:");
        stringBuilder.append(realmGet$roomcode() != null ? realmGet$roomcode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgroomid:");
        stringBuilder.append(realmGet$msgroomid() != null ? realmGet$msgroomid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{playaddr:");
        stringBuilder.append(realmGet$playaddr() != null ? realmGet$playaddr() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and row index, the same three values equals compares, so
     * equal proxies always hash alike. The row index is folded into an int by xoring its high and
     * low 32 bits; for row 5 the last term adds 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, realm file path, table name and row
     * index; field values are not compared, so two proxy objects for one row are equal even if
     * obtained separately.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means an unmanaged UserInfo_Live is never equal to a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        UserInfo_LiveRealmProxy aUserInfo_Live = (UserInfo_LiveRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aUserInfo_Live.proxyState.getRealm$realm().getPath();
        // Null-aware string comparison: two null paths count as equal, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUserInfo_Live.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aUserInfo_Live.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
