/*
 * Maps the ChatShellInfo model onto a Realm table. A proxy subclass sends every field read and
 * write to a database row, and static helpers create rows from JSON, copy or insert plain objects,
 * and make detached copies. Column indexes are looked up once per schema into
 * ChatShellInfoColumnInfo, and the accessors read them through the columnInfo field. ProxyState
 * carries the Realm, the row and the construction flags, and realm$injectObjectContext must fill
 * both fields from the thread-local object context before any accessor is used. The single link
 * field, icon, is handed to IconInfoRealmProxy at every step along with the caller's cache, so one
 * source IconInfo maps to one row; the other nine fields are nullable strings.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.IconInfo;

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
 * Managed form of ChatShellInfo. An instance stands for one row, keeps no field values of its own,
 * and reads or writes the row on each accessor call. Unmanaged ChatShellInfo objects are turned
 * into rows by the static helpers below.
 */
public class ChatShellInfoRealmProxy extends ChatShellInfo
        implements RealmObjectProxy, ChatShellInfoRealmProxyInterface {

    /**
     * Holds the column index of each persisted field of the ChatShellInfo table, resolved by name
     * from the schema. Every accessor and insert helper addresses columns only through these
     * values, so they must match the table the current Realm has opened.
     */
    static final class ChatShellInfoColumnInfo extends ColumnInfo {
        long textIndex;
        long iconIndex;
        long image_urlIndex;
        long location_urlIndex;
        long prizeShellIndex;
        long moreShellIndex;
        long animPrizeShellIndex;
        long animMoreShellIndex;
        long animMoreShellDescIndex;
        long total_shellIndex;


        /**
         * Looks up each of the ten properties by name in the object schema. super(10) sizes the
         * base for ten columns, so that count has to change together with the addColumnDetails
         * calls if a field is added or removed.
         */
        ChatShellInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            // The object schema is keyed by table name, and this name must match the one in
            // createExpectedObjectSchemaInfo and getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChatShellInfo");
            this.textIndex = addColumnDetails("text", objectSchemaInfo);
            this.iconIndex = addColumnDetails("icon", objectSchemaInfo);
            this.image_urlIndex = addColumnDetails("image_url", objectSchemaInfo);
            this.location_urlIndex = addColumnDetails("location_url", objectSchemaInfo);
            this.prizeShellIndex = addColumnDetails("prizeShell", objectSchemaInfo);
            this.moreShellIndex = addColumnDetails("moreShell", objectSchemaInfo);
            this.animPrizeShellIndex = addColumnDetails("animPrizeShell", objectSchemaInfo);
            this.animMoreShellIndex = addColumnDetails("animMoreShell", objectSchemaInfo);
            this.animMoreShellDescIndex = addColumnDetails("animMoreShellDesc", objectSchemaInfo);
            this.total_shellIndex = addColumnDetails("total_shell", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base class copies its own data, and copy(src, this) then
         * fills the ten index fields, which the base does not know about.
         */
        ChatShellInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new holder with the same indexes, made mutable or not as asked.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ChatShellInfoColumnInfo(this, mutable);
        }

        /**
         * Copies every index field from one holder to another, and both holders must be
         * ChatShellInfoColumnInfo or the casts throw ClassCastException. A field left out here
         * keeps the Java default of 0 in the copy and so addresses the first column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ChatShellInfoColumnInfo src = (ChatShellInfoColumnInfo) rawSrc;
            final ChatShellInfoColumnInfo dst = (ChatShellInfoColumnInfo) rawDst;
            dst.textIndex = src.textIndex;
            dst.iconIndex = src.iconIndex;
            dst.image_urlIndex = src.image_urlIndex;
            dst.location_urlIndex = src.location_urlIndex;
            dst.prizeShellIndex = src.prizeShellIndex;
            dst.moreShellIndex = src.moreShellIndex;
            dst.animPrizeShellIndex = src.animPrizeShellIndex;
            dst.animMoreShellIndex = src.animMoreShellIndex;
            dst.animMoreShellDescIndex = src.animMoreShellDescIndex;
            dst.total_shellIndex = src.total_shellIndex;
        }
    }

    /**
     * Built once when the class loads. This initializer runs before the static block below, which
     * works because createExpectedObjectSchemaInfo does not read FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set by realm$injectObjectContext from the context of the Realm that created this proxy, and
     * null until then.
     */
    private ChatShellInfoColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the flags for default values and excluded fields. Every
     * accessor dereferences it, so it must be injected before first use.
     */
    private ProxyState<ChatShellInfo> proxyState;
    /**
     * Persisted field names in the same order as the schema builder. The list is wrapped
     * unmodifiable so callers of getFieldNames cannot change the shared copy.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("text");
        fieldNames.add("icon");
        fieldNames.add("image_url");
        fieldNames.add("location_url");
        fieldNames.add("prizeShell");
        fieldNames.add("moreShell");
        fieldNames.add("animPrizeShell");
        fieldNames.add("animMoreShell");
        fieldNames.add("animMoreShellDesc");
        fieldNames.add("total_shell");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no initializer, so this line needs realm$injectObjectContext to have run
     * already or it throws NullPointerException. Once construction is marked finished, the setters
     * stop taking their under-construction branch and write through the validated row path.
     */
    ChatShellInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy. The early return makes repeated
     * calls harmless: the first call wins, and a later context never rebinds a proxy that is
     * already wired.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is read from a per-thread slot, so the creating code must set it on the same
        // thread just before this proxy is built.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with this class's column info; any other
        // ColumnInfo throws ClassCastException.
        this.columnInfo = (ChatShellInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ChatShellInfo>(this);
        // The Realm, row, default-value flag and excluded fields are captured as they are at
        // injection time. The setters consult the last two only while construction is unfinished.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning Realm is still usable before touching the row, then reads the string
     * column; a null cell comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$text() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.textIndex);
    }

    /**
     * Takes one of two paths. While the object is under construction, writes go straight to the
     * table with the trailing true flag marking them as default values, and are dropped entirely
     * if the context refused defaults. Afterwards the Realm is validated and the row written
     * normally. null clears the column, which the schema allows because the field is not required.
     */
    public void realmSet$text(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are refused, values assigned by field initializers in the model
            // constructor never reach the row, and the column stays as created.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // row.getIndex() locates the cell in the table, and the default flag is the same
                // true as in the non-null case.
                row.getTable().setNull(columnInfo.textIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.textIndex, row.getIndex(), value, true);
            return;
        }

        // Normal path after construction. checkIfValid runs before any write, so a closed or
        // wrong-thread Realm fails here instead of at the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textIndex, value);
    }

    /**
     * A null link gives null. Otherwise the Realm builds a managed IconInfo for the linked row
     * index, with defaults refused (false) and no excluded fields, so the result reflects exactly
     * what is stored.
     */
    public IconInfo realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        // Checked first so that an empty link returns null instead of an object.
        if (proxyState.getRow$realm().isNullLink(columnInfo.iconIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(IconInfo.class, proxyState.getRow$realm().getLink(columnInfo.iconIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction it honours both the accept-default flag and the
     * excluded-field list, and it copies an unmanaged IconInfo into this Realm first because a
     * link can only point at an existing row. After construction no such copy is made.
     */
    public void realmSet$icon(IconInfo value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "icon" in this list whenever the JSON carries
            // that key. A default icon from the model constructor is then not copied in only to be
            // replaced a moment later.
            if (proxyState.getExcludeFields$realm().contains("icon")) {
                return;
            }
            // The cast to Realm is needed because ProxyState holds a BaseRealm, while copyToRealm
            // is declared on Realm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // Clears only this row's link; the IconInfo row it pointed to is left in place.
                row$realm.nullifyLink(columnInfo.iconIndex);
                return;
            }
            // Rejects a value that is not a valid managed object of this same Realm before its row
            // index is read.
            proxyState.checkValidObject(value);
            // Links by the target's row index with the default flag set, like the string setters
            // in their construction branch.
            row$realm.getTable().setLink(columnInfo.iconIndex, row$realm.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Outside construction the value is linked as given. An unmanaged IconInfo must therefore
        // already have been copied into this Realm by the caller for checkValidObject to accept
        // it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.iconIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.iconIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same read path as realmGet$text, applied to the image_url column.
     */
    @SuppressWarnings("cast")
    public String realmGet$image_url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.image_urlIndex);
    }

    /**
     * Same rules as realmSet$text for the image_url column: the write is skipped during
     * construction when defaults are refused, and null clears the cell.
     */
    public void realmSet$image_url(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.image_urlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.image_urlIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.image_urlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.image_urlIndex, value);
    }

    /**
     * Validated read of the location_url string column; null when the cell is empty.
     */
    @SuppressWarnings("cast")
    public String realmGet$location_url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.location_urlIndex);
    }

    /**
     * Same construction and normal paths as realmSet$text, applied to location_url.
     */
    public void realmSet$location_url(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.location_urlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.location_urlIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.location_urlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.location_urlIndex, value);
    }

    /**
     * Validated read of the prizeShell column; a stored null is returned as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$prizeShell() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.prizeShellIndex);
    }

    /**
     * Writes prizeShell with the same two-path scheme, skipping default values when the context
     * refuses them.
     */
    public void realmSet$prizeShell(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.prizeShellIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.prizeShellIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.prizeShellIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.prizeShellIndex, value);
    }

    /**
     * Validated read of the moreShell column.
     */
    @SuppressWarnings("cast")
    public String realmGet$moreShell() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.moreShellIndex);
    }

    /**
     * Writes moreShell under the same rules as the other string setters; null stores a null cell.
     */
    public void realmSet$moreShell(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.moreShellIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.moreShellIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moreShellIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.moreShellIndex, value);
    }

    /**
     * Validated read of the animPrizeShell column.
     */
    @SuppressWarnings("cast")
    public String realmGet$animPrizeShell() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.animPrizeShellIndex);
    }

    /**
     * Writes animPrizeShell. During construction the value is stored as a default or dropped;
     * afterwards it goes through the validated row.
     */
    public void realmSet$animPrizeShell(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.animPrizeShellIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.animPrizeShellIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.animPrizeShellIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.animPrizeShellIndex, value);
    }

    /**
     * Validated read of the animMoreShell column.
     */
    @SuppressWarnings("cast")
    public String realmGet$animMoreShell() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.animMoreShellIndex);
    }

    /**
     * Writes animMoreShell with the shared string-setter rules.
     */
    public void realmSet$animMoreShell(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.animMoreShellIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.animMoreShellIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.animMoreShellIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.animMoreShellIndex, value);
    }

    /**
     * Validated read of the animMoreShellDesc column.
     */
    @SuppressWarnings("cast")
    public String realmGet$animMoreShellDesc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.animMoreShellDescIndex);
    }

    /**
     * Writes animMoreShellDesc with the shared string-setter rules, null included.
     */
    public void realmSet$animMoreShellDesc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.animMoreShellDescIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.animMoreShellDescIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.animMoreShellDescIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.animMoreShellDescIndex, value);
    }

    /**
     * Validated read of the total_shell column, which is typed as a string even though its name
     * suggests a count.
     */
    @SuppressWarnings("cast")
    public String realmGet$total_shell() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.total_shellIndex);
    }

    /**
     * Writes total_shell with the shared string-setter rules. No number parsing happens, and any
     * text is stored as given.
     */
    public void realmSet$total_shell(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.total_shellIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.total_shellIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.total_shellIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.total_shellIndex, value);
    }

    /**
     * Describes the table this class expects: name ChatShellInfo, ten persisted properties and
     * zero computed ones. For each string the three false flags mean no primary key, no index and
     * not required, so every string column accepts null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChatShellInfo", 10, 0);
        builder.addPersistedProperty("text", RealmFieldType.STRING, false, false, false);
        // Object link whose target table is IconInfo, which must therefore also be part of the
        // schema; an object link can be empty.
        builder.addPersistedLinkProperty("icon", RealmFieldType.OBJECT, "IconInfo");
        builder.addPersistedProperty("image_url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("location_url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("prizeShell", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("moreShell", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("animPrizeShell", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("animMoreShell", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("animMoreShellDesc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("total_shell", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load, the same object on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column indexes for the given schema on each call; nothing is cached here.
     */
    public static ChatShellInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChatShellInfoColumnInfo(schemaInfo);
    }

    /**
     * Returns the unmodifiable list from the static block, in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a managed object from a JSONObject. The table has no primary key, so the update flag
     * never finds an existing ChatShellInfo row; it is only passed down to IconInfoRealmProxy.
     * Example: {"text":"hi","icon":null} sets text to hi, clears the icon link and leaves the
     * other eight strings as set at construction.
     */
    @SuppressWarnings("cast")
    public static ChatShellInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity one, because icon is the only field that is ever excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        // Only the key's presence matters. Even a JSON null excludes icon, since the value is set
        // below in either case.
        if (json.has("icon")) {
            excludeFields.add("icon");
        }
        // true lets default values from the model constructor be written during construction,
        // except for fields named in excludeFields.
        ChatShellInfo obj = realm.createObjectInternal(ChatShellInfo.class, true, excludeFields);

        // These setters run after construction has finished, so each takes the validated write
        // path of its realmSet$ method.
        final ChatShellInfoRealmProxyInterface objProxy = (ChatShellInfoRealmProxyInterface) obj;
        // Pattern used for each string key: an absent key leaves the constructed value, a JSON
        // null stores null, and anything else is stored from getString.
        if (json.has("text")) {
            if (json.isNull("text")) {
                objProxy.realmSet$text(null);
            } else {
                objProxy.realmSet$text((String) json.getString("text"));
            }
        }
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                objProxy.realmSet$icon(null);
            } else {
                // The nested JSON object becomes its own managed IconInfo with the same update
                // flag and is then linked. Because it is already managed, realmSet$icon links it
                // without copying.
                IconInfo iconObj = IconInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("icon"), update);
                objProxy.realmSet$icon(iconObj);
            }
        }
        if (json.has("image_url")) {
            if (json.isNull("image_url")) {
                objProxy.realmSet$image_url(null);
            } else {
                objProxy.realmSet$image_url((String) json.getString("image_url"));
            }
        }
        if (json.has("location_url")) {
            if (json.isNull("location_url")) {
                objProxy.realmSet$location_url(null);
            } else {
                objProxy.realmSet$location_url((String) json.getString("location_url"));
            }
        }
        if (json.has("prizeShell")) {
            if (json.isNull("prizeShell")) {
                objProxy.realmSet$prizeShell(null);
            } else {
                objProxy.realmSet$prizeShell((String) json.getString("prizeShell"));
            }
        }
        if (json.has("moreShell")) {
            if (json.isNull("moreShell")) {
                objProxy.realmSet$moreShell(null);
            } else {
                objProxy.realmSet$moreShell((String) json.getString("moreShell"));
            }
        }
        if (json.has("animPrizeShell")) {
            if (json.isNull("animPrizeShell")) {
                objProxy.realmSet$animPrizeShell(null);
            } else {
                objProxy.realmSet$animPrizeShell((String) json.getString("animPrizeShell"));
            }
        }
        if (json.has("animMoreShell")) {
            if (json.isNull("animMoreShell")) {
                objProxy.realmSet$animMoreShell(null);
            } else {
                objProxy.realmSet$animMoreShell((String) json.getString("animMoreShell"));
            }
        }
        if (json.has("animMoreShellDesc")) {
            if (json.isNull("animMoreShellDesc")) {
                objProxy.realmSet$animMoreShellDesc(null);
            } else {
                objProxy.realmSet$animMoreShellDesc((String) json.getString("animMoreShellDesc"));
            }
        }
        if (json.has("total_shell")) {
            if (json.isNull("total_shell")) {
                objProxy.realmSet$total_shell(null);
            } else {
                objProxy.realmSet$total_shell((String) json.getString("total_shell"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged ChatShellInfo and copies it into the Realm only
     * after the closing brace, so a stream that fails midway throws before any ChatShellInfo row
     * is created. Unknown keys are skipped. For known keys, a JSON null is consumed and stored as
     * null.
     */
    @SuppressWarnings("cast")
    public static ChatShellInfo createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Unmanaged instance; values accumulate in memory until copyToRealm at the end.
        ChatShellInfo obj = new ChatShellInfo();
        final ChatShellInfoRealmProxyInterface objProxy = (ChatShellInfoRealmProxyInterface) obj;
        // beginObject throws unless the reader is positioned at an object, so callers must hand it
        // the reader at that point.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("text")) {
                // A null token still has to be consumed by skipValue; otherwise the next nextName
                // call would find the reader still on a value.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$text((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$text(null);
                }
            } else if (name.equals("icon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$icon(null);
                } else {
                    // IconInfoRealmProxy.createUsingJsonStream must consume the whole nested
                    // object, because this loop reads the next name right after it returns.
                    IconInfo iconObj = IconInfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$icon(iconObj);
                }
            } else if (name.equals("image_url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$image_url((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$image_url(null);
                }
            } else if (name.equals("location_url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$location_url((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$location_url(null);
                }
            } else if (name.equals("prizeShell")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$prizeShell((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$prizeShell(null);
                }
            } else if (name.equals("moreShell")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$moreShell((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$moreShell(null);
                }
            } else if (name.equals("animPrizeShell")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$animPrizeShell((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$animPrizeShell(null);
                }
            } else if (name.equals("animMoreShell")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$animMoreShell((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$animMoreShell(null);
                }
            } else if (name.equals("animMoreShellDesc")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$animMoreShellDesc((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$animMoreShellDesc(null);
                }
            } else if (name.equals("total_shell")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$total_shell((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$total_shell(null);
                }
            } else {
                // Unknown keys are skipped together with their value, nested objects and arrays
                // included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject();
        // The only point where a ChatShellInfo row is created in this method.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed counterpart of object in realm. A proxy bound to a Realm on another thread
     * is refused with IllegalArgumentException, and one already in a Realm with the same path is
     * returned unchanged. Otherwise the cache, keyed by source object, is checked before a new
     * copy is made.
     */
    public static ChatShellInfo copyOrUpdate(Realm realm, ChatShellInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // A proxy whose state has no Realm falls through to the cache and copy path.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from this same Realm
                // file opened on another thread is refused too.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same path on the same thread means the object already lives in this Realm, so no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache lets a source object met twice within one operation map to a single managed
        // copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChatShellInfo) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row, registers it in cache under the source before any field is copied, then
     * copies the nine strings and the icon link. Registering first means any lookup of newObject
     * during the nested icon copy gets this row instead of starting a second copy.
     */
    public static ChatShellInfo copy(Realm realm, ChatShellInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ChatShellInfo) cachedRealmObject;
        } else {
            // false means no constructor defaults are written, since every field is set from the
            // source right after.
            ChatShellInfo realmObject = realm.createObjectInternal(ChatShellInfo.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ChatShellInfoRealmProxyInterface realmObjectSource = (ChatShellInfoRealmProxyInterface) newObject;
            ChatShellInfoRealmProxyInterface realmObjectCopy = (ChatShellInfoRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$text(realmObjectSource.realmGet$text());

            IconInfo iconObj = realmObjectSource.realmGet$icon();
            // A null icon on the source clears the new row's link.
            if (iconObj == null) {
                realmObjectCopy.realmSet$icon(null);
            } else {
                // An IconInfo already copied earlier in the same operation is reused, so several
                // ChatShellInfo objects sharing one IconInfo end up linking the same row.
                IconInfo cachedicon = (IconInfo) cache.get(iconObj);
                if (cachedicon != null) {
                    realmObjectCopy.realmSet$icon(cachedicon);
                } else {
                    // Not copied yet, so this delegates to IconInfoRealmProxy.copyOrUpdate with
                    // the same realm, update flag and cache.
                    realmObjectCopy.realmSet$icon(IconInfoRealmProxy.copyOrUpdate(realm, iconObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$image_url(realmObjectSource.realmGet$image_url());
            realmObjectCopy.realmSet$location_url(realmObjectSource.realmGet$location_url());
            realmObjectCopy.realmSet$prizeShell(realmObjectSource.realmGet$prizeShell());
            realmObjectCopy.realmSet$moreShell(realmObjectSource.realmGet$moreShell());
            realmObjectCopy.realmSet$animPrizeShell(realmObjectSource.realmGet$animPrizeShell());
            realmObjectCopy.realmSet$animMoreShell(realmObjectSource.realmGet$animMoreShell());
            realmObjectCopy.realmSet$animMoreShellDesc(realmObjectSource.realmGet$animMoreShellDesc());
            realmObjectCopy.realmSet$total_shell(realmObjectSource.realmGet$total_shell());
            return realmObject;
        }
    }

    /**
     * Inserts one object without building proxies and returns its row index. An object already
     * managed by a Realm with the same path yields its existing index. Otherwise a new row is
     * created and only non-null values are written, so null strings and a null icon keep the
     * column's initial empty value.
     */
    public static long insert(Realm realm, ChatShellInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table, native pointer and column indexes are looked up once and reused for every column
        // write below.
        Table table = realm.getTable(ChatShellInfo.class);
        long tableNativePtr = table.getNativePtr();
        ChatShellInfoColumnInfo columnInfo = (ChatShellInfoColumnInfo) realm.getSchema().getColumnInfo(ChatShellInfo.class);
        // Creates an empty row and returns its index; nullable columns start out empty.
        long rowIndex = OsObject.createRow(table);
        // Recorded before the icon is inserted, so a nested insert that reaches this object again
        // finds its row instead of creating another.
        cache.put(object, rowIndex);
        String realmGet$text = ((ChatShellInfoRealmProxyInterface) object).realmGet$text();
        if (realmGet$text != null) {
            // The final false writes an ordinary value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        }

        IconInfo iconObj = ((ChatShellInfoRealmProxyInterface) object).realmGet$icon();
        if (iconObj != null) {
            // A cached IconInfo reuses its row; otherwise IconInfoRealmProxy.insert adds it using
            // the same cache.
            Long cacheiIndex = cache.get(iconObj);
            if (cacheiIndex == null) {
                cacheiIndex = IconInfoRealmProxy.insert(realm, iconObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheiIndex, false);
        }
        String realmGet$image_url = ((ChatShellInfoRealmProxyInterface) object).realmGet$image_url();
        if (realmGet$image_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.image_urlIndex, rowIndex, realmGet$image_url, false);
        }
        String realmGet$location_url = ((ChatShellInfoRealmProxyInterface) object).realmGet$location_url();
        if (realmGet$location_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.location_urlIndex, rowIndex, realmGet$location_url, false);
        }
        String realmGet$prizeShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$prizeShell();
        if (realmGet$prizeShell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.prizeShellIndex, rowIndex, realmGet$prizeShell, false);
        }
        String realmGet$moreShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$moreShell();
        if (realmGet$moreShell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moreShellIndex, rowIndex, realmGet$moreShell, false);
        }
        String realmGet$animPrizeShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$animPrizeShell();
        if (realmGet$animPrizeShell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.animPrizeShellIndex, rowIndex, realmGet$animPrizeShell, false);
        }
        String realmGet$animMoreShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$animMoreShell();
        if (realmGet$animMoreShell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.animMoreShellIndex, rowIndex, realmGet$animMoreShell, false);
        }
        String realmGet$animMoreShellDesc = ((ChatShellInfoRealmProxyInterface) object).realmGet$animMoreShellDesc();
        if (realmGet$animMoreShellDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.animMoreShellDescIndex, rowIndex, realmGet$animMoreShellDesc, false);
        }
        String realmGet$total_shell = ((ChatShellInfoRealmProxyInterface) object).realmGet$total_shell();
        if (realmGet$total_shell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.total_shellIndex, rowIndex, realmGet$total_shell, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert for many objects of this class, with table and column lookups done once
     * for the whole loop. Objects already in cache, including a repeat of the same instance in the
     * iterator, are skipped. Managed objects of this Realm only get their existing row index
     * recorded, so later lookups in the shared cache resolve to them.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ChatShellInfo.class);
        long tableNativePtr = table.getNativePtr();
        ChatShellInfoColumnInfo columnInfo = (ChatShellInfoColumnInfo) realm.getSchema().getColumnInfo(ChatShellInfo.class);
        ChatShellInfo object = null;
        while (objects.hasNext()) {
            // The cast assumes the iterator yields only ChatShellInfo; any other model type throws
            // ClassCastException.
            object = (ChatShellInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // Membership is decided by the Realm path; a matching object is not written again.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Each unseen object gets a new row, and its index goes into cache right away so
            // nested inserts that meet it reuse the row.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$text = ((ChatShellInfoRealmProxyInterface) object).realmGet$text();
            if (realmGet$text != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
            }

            IconInfo iconObj = ((ChatShellInfoRealmProxyInterface) object).realmGet$icon();
            if (iconObj != null) {
                Long cacheiIndex = cache.get(iconObj);
                if (cacheiIndex == null) {
                    cacheiIndex = IconInfoRealmProxy.insert(realm, iconObj, cache);
                }
                // Sets the link through the Table object with the not-default flag, pointing at
                // the IconInfo row found or inserted just above.
                table.setLink(columnInfo.iconIndex, rowIndex, cacheiIndex, false);
            }
            String realmGet$image_url = ((ChatShellInfoRealmProxyInterface) object).realmGet$image_url();
            if (realmGet$image_url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.image_urlIndex, rowIndex, realmGet$image_url, false);
            }
            String realmGet$location_url = ((ChatShellInfoRealmProxyInterface) object).realmGet$location_url();
            if (realmGet$location_url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.location_urlIndex, rowIndex, realmGet$location_url, false);
            }
            String realmGet$prizeShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$prizeShell();
            if (realmGet$prizeShell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.prizeShellIndex, rowIndex, realmGet$prizeShell, false);
            }
            String realmGet$moreShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$moreShell();
            if (realmGet$moreShell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.moreShellIndex, rowIndex, realmGet$moreShell, false);
            }
            String realmGet$animPrizeShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$animPrizeShell();
            if (realmGet$animPrizeShell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.animPrizeShellIndex, rowIndex, realmGet$animPrizeShell, false);
            }
            String realmGet$animMoreShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$animMoreShell();
            if (realmGet$animMoreShell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.animMoreShellIndex, rowIndex, realmGet$animMoreShell, false);
            }
            String realmGet$animMoreShellDesc = ((ChatShellInfoRealmProxyInterface) object).realmGet$animMoreShellDesc();
            if (realmGet$animMoreShellDesc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.animMoreShellDescIndex, rowIndex, realmGet$animMoreShellDesc, false);
            }
            String realmGet$total_shell = ((ChatShellInfoRealmProxyInterface) object).realmGet$total_shell();
            if (realmGet$total_shell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.total_shellIndex, rowIndex, realmGet$total_shell, false);
            }
        }
    }

    /**
     * Like insert, but every column is written explicitly: a null string is set to null and a null
     * icon clears the link. The table has no primary key, so each unmanaged object still gets a
     * fresh row rather than an update to an existing one.
     */
    public static long insertOrUpdate(Realm realm, ChatShellInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ChatShellInfo.class);
        long tableNativePtr = table.getNativePtr();
        ChatShellInfoColumnInfo columnInfo = (ChatShellInfoColumnInfo) realm.getSchema().getColumnInfo(ChatShellInfo.class);
        // A fresh row even here, since without a primary key there is no existing row to look up.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$text = ((ChatShellInfoRealmProxyInterface) object).realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        } else {
            // A null source value is written as null instead of being skipped.
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }

        IconInfo iconObj = ((ChatShellInfoRealmProxyInterface) object).realmGet$icon();
        if (iconObj != null) {
            Long cacheiIndex = cache.get(iconObj);
            if (cacheiIndex == null) {
                // Nested objects go through IconInfoRealmProxy.insertOrUpdate, so that class's own
                // update rules apply to the icon.
                cacheiIndex = IconInfoRealmProxy.insertOrUpdate(realm, iconObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheiIndex, false);
        } else {
            // Clears the link when the source has no icon.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.iconIndex, rowIndex);
        }
        String realmGet$image_url = ((ChatShellInfoRealmProxyInterface) object).realmGet$image_url();
        if (realmGet$image_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.image_urlIndex, rowIndex, realmGet$image_url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.image_urlIndex, rowIndex, false);
        }
        String realmGet$location_url = ((ChatShellInfoRealmProxyInterface) object).realmGet$location_url();
        if (realmGet$location_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.location_urlIndex, rowIndex, realmGet$location_url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.location_urlIndex, rowIndex, false);
        }
        String realmGet$prizeShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$prizeShell();
        if (realmGet$prizeShell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.prizeShellIndex, rowIndex, realmGet$prizeShell, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.prizeShellIndex, rowIndex, false);
        }
        String realmGet$moreShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$moreShell();
        if (realmGet$moreShell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moreShellIndex, rowIndex, realmGet$moreShell, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moreShellIndex, rowIndex, false);
        }
        String realmGet$animPrizeShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$animPrizeShell();
        if (realmGet$animPrizeShell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.animPrizeShellIndex, rowIndex, realmGet$animPrizeShell, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.animPrizeShellIndex, rowIndex, false);
        }
        String realmGet$animMoreShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$animMoreShell();
        if (realmGet$animMoreShell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.animMoreShellIndex, rowIndex, realmGet$animMoreShell, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.animMoreShellIndex, rowIndex, false);
        }
        String realmGet$animMoreShellDesc = ((ChatShellInfoRealmProxyInterface) object).realmGet$animMoreShellDesc();
        if (realmGet$animMoreShellDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.animMoreShellDescIndex, rowIndex, realmGet$animMoreShellDesc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.animMoreShellDescIndex, rowIndex, false);
        }
        String realmGet$total_shell = ((ChatShellInfoRealmProxyInterface) object).realmGet$total_shell();
        if (realmGet$total_shell != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.total_shellIndex, rowIndex, realmGet$total_shell, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.total_shellIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate. It uses the same skip rules as the bulk insert and the same null
     * handling as the single insertOrUpdate, with table and column lookups done once before the
     * loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ChatShellInfo.class);
        long tableNativePtr = table.getNativePtr();
        ChatShellInfoColumnInfo columnInfo = (ChatShellInfoColumnInfo) realm.getSchema().getColumnInfo(ChatShellInfo.class);
        ChatShellInfo object = null;
        while (objects.hasNext()) {
            object = (ChatShellInfo) objects.next();
            // A source object seen earlier in this call or a related one is not written twice.
            if(cache.containsKey(object)) {
                continue;
            }
            // An object already in this Realm only has its existing row index recorded.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // New row per unseen object, cached at once for the nested icon step.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$text = ((ChatShellInfoRealmProxyInterface) object).realmGet$text();
            if (realmGet$text != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
            }

            IconInfo iconObj = ((ChatShellInfoRealmProxyInterface) object).realmGet$icon();
            if (iconObj != null) {
                Long cacheiIndex = cache.get(iconObj);
                if (cacheiIndex == null) {
                    cacheiIndex = IconInfoRealmProxy.insertOrUpdate(realm, iconObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheiIndex, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.iconIndex, rowIndex);
            }
            String realmGet$image_url = ((ChatShellInfoRealmProxyInterface) object).realmGet$image_url();
            if (realmGet$image_url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.image_urlIndex, rowIndex, realmGet$image_url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.image_urlIndex, rowIndex, false);
            }
            String realmGet$location_url = ((ChatShellInfoRealmProxyInterface) object).realmGet$location_url();
            if (realmGet$location_url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.location_urlIndex, rowIndex, realmGet$location_url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.location_urlIndex, rowIndex, false);
            }
            String realmGet$prizeShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$prizeShell();
            if (realmGet$prizeShell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.prizeShellIndex, rowIndex, realmGet$prizeShell, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.prizeShellIndex, rowIndex, false);
            }
            String realmGet$moreShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$moreShell();
            if (realmGet$moreShell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.moreShellIndex, rowIndex, realmGet$moreShell, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.moreShellIndex, rowIndex, false);
            }
            String realmGet$animPrizeShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$animPrizeShell();
            if (realmGet$animPrizeShell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.animPrizeShellIndex, rowIndex, realmGet$animPrizeShell, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.animPrizeShellIndex, rowIndex, false);
            }
            String realmGet$animMoreShell = ((ChatShellInfoRealmProxyInterface) object).realmGet$animMoreShell();
            if (realmGet$animMoreShell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.animMoreShellIndex, rowIndex, realmGet$animMoreShell, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.animMoreShellIndex, rowIndex, false);
            }
            String realmGet$animMoreShellDesc = ((ChatShellInfoRealmProxyInterface) object).realmGet$animMoreShellDesc();
            if (realmGet$animMoreShellDesc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.animMoreShellDescIndex, rowIndex, realmGet$animMoreShellDesc, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.animMoreShellDescIndex, rowIndex, false);
            }
            String realmGet$total_shell = ((ChatShellInfoRealmProxyInterface) object).realmGet$total_shell();
            if (realmGet$total_shell != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.total_shellIndex, rowIndex, realmGet$total_shell, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.total_shellIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following the icon link down to maxDepth.
     * Example with maxDepth 0: this object is copied at depth 0, the icon is requested at depth 1,
     * which exceeds 0, so the copy's icon is null. The cache maps each source to its copy and to
     * the smallest depth at which it was met.
     */
    public static ChatShellInfo createDetachedCopy(ChatShellInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Going past maxDepth, or a null source, ends the recursion with null, which the caller
        // stores in the link field.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChatShellInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ChatShellInfo();
            // Entered before the fields are filled, so a reference that leads back here during the
            // icon copy returns this same unmanaged object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ChatShellInfo)cachedObject.object;
            }
            // Refilling at a lower depth lets the icon reach further than on the first, deeper
            // visit. Example with maxDepth 2: met first at depth 2, the icon request at depth 3
            // gave null; met again at depth 1, the icon is now copied at depth 2.
            unmanagedObject = (ChatShellInfo)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ChatShellInfoRealmProxyInterface unmanagedCopy = (ChatShellInfoRealmProxyInterface) unmanagedObject;
        ChatShellInfoRealmProxyInterface realmSource = (ChatShellInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$text(realmSource.realmGet$text());

        // Deep copy of icon
        unmanagedCopy.realmSet$icon(IconInfoRealmProxy.createDetachedCopy(realmSource.realmGet$icon(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$image_url(realmSource.realmGet$image_url());
        unmanagedCopy.realmSet$location_url(realmSource.realmGet$location_url());
        unmanagedCopy.realmSet$prizeShell(realmSource.realmGet$prizeShell());
        unmanagedCopy.realmSet$moreShell(realmSource.realmGet$moreShell());
        unmanagedCopy.realmSet$animPrizeShell(realmSource.realmGet$animPrizeShell());
        unmanagedCopy.realmSet$animMoreShell(realmSource.realmGet$animMoreShell());
        unmanagedCopy.realmSet$animMoreShellDesc(realmSource.realmGet$animMoreShellDesc());
        unmanagedCopy.realmSet$total_shell(realmSource.realmGet$total_shell());
        return unmanagedObject;
    }

    /**
     * Reads every field from the row. The icon appears only as the word IconInfo or as null, so
     * linked objects are not printed. Example: text hi with everything else null gives
     * ChatShellInfo = proxy[{text:hi},{icon:null},{image_url:null},…] through to total_shell.
     */
    @Override
    public String toString() {
        // An invalid object, such as one whose row was deleted, prints a fixed marker instead of
        // reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ChatShellInfo = proxy[");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        // The icon is not expanded, which keeps the output to this object's own row.
        stringBuilder.append(realmGet$icon() != null ? "IconInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_url:");
        stringBuilder.append(realmGet$image_url() != null ? realmGet$image_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location_url:");
        stringBuilder.append(realmGet$location_url() != null ? realmGet$location_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prizeShell:");
        stringBuilder.append(realmGet$prizeShell() != null ? realmGet$prizeShell() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moreShell:");
        stringBuilder.append(realmGet$moreShell() != null ? realmGet$moreShell() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{animPrizeShell:");
        stringBuilder.append(realmGet$animPrizeShell() != null ? realmGet$animPrizeShell() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{animMoreShell:");
        stringBuilder.append(realmGet$animMoreShell() != null ? realmGet$animMoreShell() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{animMoreShellDesc:");
        stringBuilder.append(realmGet$animMoreShellDesc() != null ? realmGet$animMoreShellDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{total_shell:");
        stringBuilder.append(realmGet$total_shell() != null ? realmGet$total_shell() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state to the static helpers above, which read the Realm and row through
     * it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes where the row lives, not what it holds: the Realm path, table name and row index are
     * combined with the 17/31 scheme. Editing a field leaves the hash unchanged, which keeps it
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        // A null path or table name contributes 0 below.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index by XOR of its high and low halves, so index 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the exact class and point at the same row index of the
     * same table in the same Realm path. Field values are not compared, and an unmanaged
     * ChatShellInfo never equals a proxy because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means only instances of exactly this proxy class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        ChatShellInfoRealmProxy aChatShellInfo = (ChatShellInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aChatShellInfo.proxyState.getRealm$realm().getPath();
        // Null-safe comparison in which two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aChatShellInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, once path and table agree.
        if (proxyState.getRow$realm().getIndex() != aChatShellInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * The model name as the table knows it, matching the name used by the schema builder and the
     * column lookup.
     */
    public static String getSimpleClassName() {
        return "ChatShellInfo";
    }

}
