/*
 * Maps the InitConfig_Config model onto one Realm table row. Each realmGet$/realmSet$ accessor
 * reads or writes a single column of the row held in proxyState, using column keys resolved once
 * into InitConfig_ConfigColumnInfo. Setters act differently while an object is still being built:
 * they drop the value or write it as a default, and they honour an excluded-field list. Static
 * helpers move data in and out of the Realm: JSON import, copying and insertion walk linked
 * objects recursively through an identity cache, so shared or cyclic references map to one row.
 * createDetachedCopy builds an unmanaged tree cut off at a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dalretec.modellib.data.model.InitConfig_Config;
import com.dalretec.modellib.data.model.InitConfig_Config_LiveModeSecondary;
import com.dalretec.modellib.data.model.InitConfig_Config_Pron;
import com.dalretec.modellib.data.model.Luckymarry;
import com.dalretec.modellib.data.model.PartyGiftInfo;
import com.dalretec.modellib.data.model.Prop_Mall;
import com.dalretec.modellib.data.model.ZXTeam;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of InitConfig_Config whose accessors go to the stored row. It also implements
 * the proxy interface that the static helpers cast any InitConfig_Config to, managed or not, when
 * they read or write its fields.
 */
public class InitConfig_ConfigRealmProxy extends InitConfig_Config
    implements RealmObjectProxy, InitConfig_ConfigRealmProxyInterface {

    /**
     * Holds the column key of each of the 15 persisted properties, looked up by name in the opened
     * Realm's schema, so accessors can index the row without a name lookup per call.
     */
    static final class InitConfig_ConfigColumnInfo extends ColumnInfo {
        /**
         * Each field is the column key of the property whose name is the field name without the
         * "Index" suffix. Adding a property needs a field here, a line in the schema constructor
         * and a line in copy(ColumnInfo, ColumnInfo).
         */
        long limitedIndex;
        long qqIndex;
        long pronIndex;
        long prop_mallIndex;
        long liveshowIndex;
        long fastAvShowIndex;
        long fastAvTipsIndex;
        long livemodeIndex;
        long LiveSecondaryModeIndex;
        long party_statusIndex;
        long party_giftIndex;
        long luckymarryIndex;
        long fullscreen_timeIndex;
        long sayhelloimgIndex;
        long message_top_menuIndex;

        InitConfig_ConfigColumnInfo(OsSchemaInfo schemaInfo) {
            // 15 is the number of columns registered below; it has to agree with the property
            // count in createExpectedObjectSchemaInfo and the size of FIELD_NAMES.
            super(15);
            // Looks the table up by the name "InitConfig_Config", the same name that
            // getSimpleClassName returns and the schema builder uses.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InitConfig_Config");
            // addColumnDetails records the named property's details in this info and returns its
            // column key, which is kept in the matching field.
            this.limitedIndex = addColumnDetails("limited", objectSchemaInfo);
            this.qqIndex = addColumnDetails("qq", objectSchemaInfo);
            this.pronIndex = addColumnDetails("pron", objectSchemaInfo);
            this.prop_mallIndex = addColumnDetails("prop_mall", objectSchemaInfo);
            this.liveshowIndex = addColumnDetails("liveshow", objectSchemaInfo);
            this.fastAvShowIndex = addColumnDetails("fastAvShow", objectSchemaInfo);
            this.fastAvTipsIndex = addColumnDetails("fastAvTips", objectSchemaInfo);
            this.livemodeIndex = addColumnDetails("livemode", objectSchemaInfo);
            this.LiveSecondaryModeIndex = addColumnDetails("LiveSecondaryMode", objectSchemaInfo);
            this.party_statusIndex = addColumnDetails("party_status", objectSchemaInfo);
            this.party_giftIndex = addColumnDetails("party_gift", objectSchemaInfo);
            this.luckymarryIndex = addColumnDetails("luckymarry", objectSchemaInfo);
            this.fullscreen_timeIndex = addColumnDetails("fullscreen_time", objectSchemaInfo);
            this.sayhelloimgIndex = addColumnDetails("sayhelloimg", objectSchemaInfo);
            this.message_top_menuIndex = addColumnDetails("message_top_menu", objectSchemaInfo);
        }

        /**
         * Snapshot constructor: the base class takes the mutability flag, then copy(src, this)
         * moves every column key over from src.
         */
        InitConfig_ConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new InitConfig_ConfigColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InitConfig_ConfigColumnInfo src = (InitConfig_ConfigColumnInfo) rawSrc;
            final InitConfig_ConfigColumnInfo dst = (InitConfig_ConfigColumnInfo) rawDst;
            dst.limitedIndex = src.limitedIndex;
            dst.qqIndex = src.qqIndex;
            dst.pronIndex = src.pronIndex;
            dst.prop_mallIndex = src.prop_mallIndex;
            dst.liveshowIndex = src.liveshowIndex;
            dst.fastAvShowIndex = src.fastAvShowIndex;
            dst.fastAvTipsIndex = src.fastAvTipsIndex;
            dst.livemodeIndex = src.livemodeIndex;
            dst.LiveSecondaryModeIndex = src.LiveSecondaryModeIndex;
            dst.party_statusIndex = src.party_statusIndex;
            dst.party_giftIndex = src.party_giftIndex;
            dst.luckymarryIndex = src.luckymarryIndex;
            dst.fullscreen_timeIndex = src.fullscreen_timeIndex;
            dst.sayhelloimgIndex = src.sayhelloimgIndex;
            dst.message_top_menuIndex = src.message_top_menuIndex;
        }
    }

    /**
     * Schema this proxy expects in the Realm file. It is built once when the class loads and is
     * handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in the same order as the schema builder. The static block wraps them
     * read-only, so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(15);
        fieldNames.add("limited");
        fieldNames.add("qq");
        fieldNames.add("pron");
        fieldNames.add("prop_mall");
        fieldNames.add("liveshow");
        fieldNames.add("fastAvShow");
        fieldNames.add("fastAvTips");
        fieldNames.add("livemode");
        fieldNames.add("LiveSecondaryMode");
        fieldNames.add("party_status");
        fieldNames.add("party_gift");
        fieldNames.add("luckymarry");
        fieldNames.add("fullscreen_time");
        fieldNames.add("sayhelloimg");
        fieldNames.add("message_top_menu");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column keys for the Realm this proxy is attached to, taken from the object context in
     * realm$injectObjectContext; every accessor indexes the row with them.
     */
    private InitConfig_ConfigColumnInfo columnInfo;
    /**
     * Realm, row, default-value flag and excluded fields of this managed object. It is null until
     * realm$injectObjectContext runs, and every accessor and the constructor dereference it.
     */
    private ProxyState<InitConfig_Config> proxyState;
    /**
     * Wrapper around the party_gift list column. It is created on the first realmGet$party_gift
     * call and returned by every later call on this proxy.
     */
    private RealmList<PartyGiftInfo> party_giftRealmList;

    /**
     * proxyState must already be set when this body runs; realm$injectObjectContext is the only
     * shown code that assigns it. Marking construction finished switches every setter from the
     * default-value path to the normal validated write path.
     */
    InitConfig_ConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: a second call keeps the existing state and row binding
        // instead of rebinding to whatever context is current.
        if (this.proxyState != null) {
            return;
        }

        // The column info in the context is cast to this model's type, so the context has to have
        // been prepared for InitConfig_Config.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InitConfig_ConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InitConfig_Config>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the int property limited from its integer column; the same pattern is used by
     * liveshow, party_status, fullscreen_time and sayhelloimg.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$limited() {
        // Throws if the Realm instance is no longer usable, for example closed or used from
        // another thread, before the row is read.
        proxyState.getRealm$realm().checkIfValid();
        // Integer columns hold 64-bit longs, and the narrowing cast keeps the low 32 bits, so a
        // stored 4294967297 reads back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.limitedIndex);
    }

    /**
     * Two paths: while the object is still under construction the value is treated as an initial
     * value for the fresh row; afterwards it is a normal write after the validity check.
     */
    @Override
    public void realmSet$limited(int value) {
        // Construction is unfinished only between realm$injectObjectContext and the end of the
        // constructor, so this branch handles values set during object creation.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // When the creating call rejected default values, as copy does, the value is
                // dropped and the row is left as created.
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the table with the last argument true, which marks the value as a
            // default rather than an ordinary change; no validity check is made in this phase.
            row.getTable().setLong(columnInfo.limitedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Normal path: the int is widened to long and stored after the Realm has been checked.
        proxyState.getRow$realm().setLong(columnInfo.limitedIndex, value);
    }

    /**
     * Reads the nullable string column qq; a null cell is returned as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$qq() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.qqIndex);
    }

    /**
     * Same two-path scheme as the int setters, with an extra null branch because the string column
     * is nullable.
     */
    @Override
    public void realmSet$qq(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is stored as a null cell, not as an empty string, so the getter returns null
            // again.
            if (value == null) {
                row.getTable().setNull(columnInfo.qqIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.qqIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction, null still becomes a null cell; the column accepts it because it is
        // not marked required in the schema.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.qqIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.qqIndex, value);
        }
    }

    /**
     * Resolves the pron link to a managed InitConfig_Config_Pron or null.
     */
    @Override
    public InitConfig_Config_Pron realmGet$pron() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link means no target row, so null is returned instead of a proxy.
        if (proxyState.getRow$realm().isNullLink(columnInfo.pronIndex)) {
            return null;
        }
        // Turns the stored target row index into a managed object of the target class, with
        // default values off and no excluded fields.
        return proxyState.getRealm$realm().get(InitConfig_Config_Pron.class, proxyState.getRow$realm().getLink(columnInfo.pronIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter: beyond the shared construction-phase rules it honours excludeFields and copies
     * unmanaged values into the Realm before linking.
     */
    @Override
    public void realmSet$pron(InitConfig_Config_Pron value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds a link name here when its JSON has that key, so
            // the value given during construction is skipped and no object is created only to be
            // replaced.
            if (proxyState.getExcludeFields$realm().contains("pron")) {
                return;
            }
            // A link can only point at a row, so an unmanaged value is first copied into the Realm
            // and the managed result is linked instead.
            boolean proxyObject = (value != null && RealmObject.isManaged(value));
            if (value != null && !proxyObject) { // user unmanaged (standalone) object
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Clearing the link leaves the previously linked row in its own table; only the
                // reference from this row goes away.
                row.nullifyLink(columnInfo.pronIndex);
            } else {
                // Rejects a value that is not a valid managed object usable by this Realm before
                // its row index is read.
                proxyState.checkValidObject(value);
                // Stores the target's row index, flagged as a default like the other
                // construction-phase writes.
                row.getTable().setLink(columnInfo.pronIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        // After construction nothing is copied: an unmanaged value reaches checkValidObject as it
        // is, and that check decides whether it is accepted.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.pronIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.pronIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same resolution as realmGet$pron, against the Prop_Mall table.
     */
    @Override
    public Prop_Mall realmGet$prop_mall() {
        proxyState.getRealm$realm().checkIfValid();
        // No target row for prop_mall yields null.
        if (proxyState.getRow$realm().isNullLink(columnInfo.prop_mallIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Prop_Mall.class, proxyState.getRow$realm().getLink(columnInfo.prop_mallIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same link-setter rules as realmSet$pron, for the prop_mall column.
     */
    @Override
    public void realmSet$prop_mall(Prop_Mall value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON importer will set prop_mall itself.
            if (proxyState.getExcludeFields$realm().contains("prop_mall")) {
                return;
            }
            boolean proxyObject = (value != null && RealmObject.isManaged(value));
            // An unmanaged Prop_Mall is copied into the Realm so there is a row index to link to.
            if (value != null && !proxyObject) { // user unmanaged (standalone) object
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.prop_mallIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.prop_mallIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the link; otherwise the value must already be managed and valid.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.prop_mallIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.prop_mallIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads liveshow with the same 32-bit narrowing as limited.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$liveshow() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.liveshowIndex);
    }

    /**
     * Int setter for liveshow, following the same construction-phase rules as realmSet$limited.
     */
    @Override
    public void realmSet$liveshow(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Scalar setters never consult excludeFields; only link and list properties can be
                // excluded.
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.liveshowIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Stored as a long after the validity check.
        proxyState.getRow$realm().setLong(columnInfo.liveshowIndex, value);
    }

    /**
     * Nullable string column fastAvShow; null cells come back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fastAvShow() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fastAvShowIndex);
    }

    /**
     * String setter with the same default-value handling and null cell rule as realmSet$qq.
     */
    @Override
    public void realmSet$fastAvShow(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During construction a null is also recorded as a default value, not skipped.
            if (value == null) {
                row.getTable().setNull(columnInfo.fastAvShowIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fastAvShowIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fastAvShowIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fastAvShowIndex, value);
        }
    }

    /**
     * Nullable string column fastAvTips.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fastAvTips() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fastAvTipsIndex);
    }

    /**
     * Same string-setter rules, writing the fastAvTips column.
     */
    @Override
    public void realmSet$fastAvTips(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fastAvTipsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fastAvTipsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the cell instead of storing an empty string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fastAvTipsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fastAvTipsIndex, value);
        }
    }

    /**
     * Nullable string column livemode.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$livemode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.livemodeIndex);
    }

    /**
     * Same string-setter rules, writing the livemode column.
     */
    @Override
    public void realmSet$livemode(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.livemodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.livemodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.livemodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.livemodeIndex, value);
        }
    }

    /**
     * Resolves the LiveSecondaryMode link to a managed InitConfig_Config_LiveModeSecondary or
     * null.
     */
    @Override
    public InitConfig_Config_LiveModeSecondary realmGet$LiveSecondaryMode() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.LiveSecondaryModeIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InitConfig_Config_LiveModeSecondary.class, proxyState.getRow$realm().getLink(columnInfo.LiveSecondaryModeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for LiveSecondaryMode with the same exclusion and copy-in rules as the pron
     * setter.
     */
    @Override
    public void realmSet$LiveSecondaryMode(InitConfig_Config_LiveModeSecondary value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The excluded name matches the property name exactly, including its leading capital.
            if (proxyState.getExcludeFields$realm().contains("LiveSecondaryMode")) {
                return;
            }
            boolean proxyObject = (value != null && RealmObject.isManaged(value));
            // The unmanaged value is replaced by its managed copy before its row index is taken.
            if (value != null && !proxyObject) { // user unmanaged (standalone) object
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.LiveSecondaryModeIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.LiveSecondaryModeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.LiveSecondaryModeIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.LiveSecondaryModeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads party_status with the same 32-bit narrowing as the other int columns.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$party_status() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.party_statusIndex);
    }

    /**
     * Int setter for party_status; like every scalar setter it ignores excludeFields.
     */
    @Override
    public void realmSet$party_status(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.party_statusIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.party_statusIndex, value);
    }

    /**
     * Returns the managed list of PartyGiftInfo links for this row, never null for a valid object.
     */
    @Override
    public RealmList<PartyGiftInfo> realmGet$party_gift() {
        // The validity check runs before the cached list is returned, so even a cached list cannot
        // be fetched through here from an unusable Realm.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (party_giftRealmList != null) {
            return party_giftRealmList;
        } else {
            // getModelList gives the native list of row links stored in the party_gift column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.party_giftIndex);
            // Wraps the native list as a managed RealmList bound to this Realm; adds and removes
            // through it change the column directly.
            party_giftRealmList = new RealmList<PartyGiftInfo>(PartyGiftInfo.class, osList, proxyState.getRealm$realm());
            return party_giftRealmList;
        }
    }

    /**
     * List setter: during construction it may rewrite the value into a list of managed items, then
     * always continues to the common write below.
     */
    @Override
    public void realmSet$party_gift(RealmList<PartyGiftInfo> value) {
        // Unlike the link setters, this branch does not return after preparing the value; it falls
        // through to the validity check and the column write.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded when the JSON importer will fill party_gift itself.
            if (proxyState.getExcludeFields$realm().contains("party_gift")) {
                return;
            }
            // An unmanaged list is rebuilt into a new list so the write loop only meets managed
            // items; a managed list is used as it is.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PartyGiftInfo> original = value;
                value = new RealmList<PartyGiftInfo>();
                for (PartyGiftInfo item : original) {
                    // Null entries and already-managed items are kept; each unmanaged item is
                    // replaced by a new managed copy. For [managed A, unmanaged B] the result is
                    // [A, managed copy of B].
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The native list is fetched from the row on each call rather than taken from
        // party_giftRealmList.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.party_giftIndex);
        // Equal sizes allow overwriting each slot in place with setRow; e.g. 3 stored links and a
        // 3-item value mean slot i takes item i's row index and nothing is removed.
        if (value != null && value.size() == osList.size()) {
            int i = 0;
            for (PartyGiftInfo linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                i++;
            }
        } else {
            // Otherwise the stored list is emptied first, and a null value leaves it empty, so
            // setting null clears the list rather than storing a null.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (PartyGiftInfo linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                // Items are appended in the value's order, each checked as a valid managed object
                // before its row index is used.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Resolves the luckymarry link to a managed Luckymarry or null.
     */
    @Override
    public Luckymarry realmGet$luckymarry() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.luckymarryIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Luckymarry.class, proxyState.getRow$realm().getLink(columnInfo.luckymarryIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for luckymarry with the same exclusion and copy-in rules as the other link
     * setters.
     */
    @Override
    public void realmSet$luckymarry(Luckymarry value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON importer will set luckymarry itself.
            if (proxyState.getExcludeFields$realm().contains("luckymarry")) {
                return;
            }
            boolean proxyObject = (value != null && RealmObject.isManaged(value));
            // An unmanaged Luckymarry is copied into the Realm first so the link can hold its row
            // index.
            if (value != null && !proxyObject) { // user unmanaged (standalone) object
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.luckymarryIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.luckymarryIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.luckymarryIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.luckymarryIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads fullscreen_time, narrowed from the stored long.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$fullscreen_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.fullscreen_timeIndex);
    }

    /**
     * Int setter for fullscreen_time, following the same rules as realmSet$limited.
     */
    @Override
    public void realmSet$fullscreen_time(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.fullscreen_timeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.fullscreen_timeIndex, value);
    }

    /**
     * Reads sayhelloimg as an int from its integer column.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$sayhelloimg() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sayhelloimgIndex);
    }

    /**
     * Int setter for sayhelloimg, following the same rules as realmSet$limited.
     */
    @Override
    public void realmSet$sayhelloimg(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sayhelloimgIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sayhelloimgIndex, value);
    }

    /**
     * Resolves the message_top_menu link to a managed ZXTeam or null.
     */
    @Override
    public ZXTeam realmGet$message_top_menu() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.message_top_menuIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ZXTeam.class, proxyState.getRow$realm().getLink(columnInfo.message_top_menuIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for message_top_menu with the same exclusion and copy-in rules as the other link
     * setters.
     */
    @Override
    public void realmSet$message_top_menu(ZXTeam value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON importer will set message_top_menu itself.
            if (proxyState.getExcludeFields$realm().contains("message_top_menu")) {
                return;
            }
            boolean proxyObject = (value != null && RealmObject.isManaged(value));
            if (value != null && !proxyObject) { // user unmanaged (standalone) object
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.message_top_menuIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.message_top_menuIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.message_top_menuIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.message_top_menuIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Describes the table this class expects: 15 persisted properties and no computed ones,
     * declared in FIELD_NAMES order.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InitConfig_Config", 15, 0);
        // The three booleans are primary key, indexed and required. Int properties are required,
        // which is why the JSON helpers throw on null for them.
        builder.addPersistedProperty("limited", RealmFieldType.INTEGER, false, false, true);
        // String properties are not required, so their columns accept null.
        builder.addPersistedProperty("qq", RealmFieldType.STRING, false, false, false);
        // Link properties name their target table; an OBJECT link holds at most one target row and
        // may be null.
        builder.addPersistedLinkProperty("pron", RealmFieldType.OBJECT, "InitConfig_Config_Pron");
        builder.addPersistedLinkProperty("prop_mall", RealmFieldType.OBJECT, "Prop_Mall");
        builder.addPersistedProperty("liveshow", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("fastAvShow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fastAvTips", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("livemode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("LiveSecondaryMode", RealmFieldType.OBJECT, "InitConfig_Config_LiveModeSecondary");
        builder.addPersistedProperty("party_status", RealmFieldType.INTEGER, false, false, true);
        // LIST link: an ordered list of PartyGiftInfo rows that can hold the same row more than
        // once.
        builder.addPersistedLinkProperty("party_gift", RealmFieldType.LIST, "PartyGiftInfo");
        builder.addPersistedLinkProperty("luckymarry", RealmFieldType.OBJECT, "Luckymarry");
        builder.addPersistedProperty("fullscreen_time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("sayhelloimg", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("message_top_menu", RealmFieldType.OBJECT, "ZXTeam");
        return builder.build();
    }

    /**
     * Hands out the schema built once at class load; each call returns the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema of an opened Realm; the result is the info the
     * accessors index rows with.
     */
    public static InitConfig_ConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InitConfig_ConfigColumnInfo(schemaInfo);
    }

    /**
     * Table name under which this model's schema is registered.
     */
    public static String getSimpleClassName() {
        return "InitConfig_Config";
    }

    /**
     * Returns the shared read-only name list; trying to change it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one managed object and fills only the properties present in the JSON; the update
     * flag is passed on to the nested helpers.
     */
    @SuppressWarnings("cast")
    public static InitConfig_Config createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link and list properties that the JSON carries, so creating the object
        // skips their construction-phase values; the capacity 6 matches the number of such
        // properties.
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("pron")) {
            excludeFields.add("pron");
        }
        if (json.has("prop_mall")) {
            excludeFields.add("prop_mall");
        }
        if (json.has("LiveSecondaryMode")) {
            excludeFields.add("LiveSecondaryMode");
        }
        if (json.has("party_gift")) {
            excludeFields.add("party_gift");
        }
        if (json.has("luckymarry")) {
            excludeFields.add("luckymarry");
        }
        if (json.has("message_top_menu")) {
            excludeFields.add("message_top_menu");
        }

        // Creates the managed row with default values accepted; properties absent from the JSON
        // keep those defaults.
        InitConfig_Config obj = realm.createObjectInternal(InitConfig_Config.class, true, excludeFields);

        final InitConfig_ConfigRealmProxyInterface objProxy = (InitConfig_ConfigRealmProxyInterface) obj;
        // A missing key leaves the field untouched, while an explicit JSON null on an int property
        // throws because its column is required.
        if (json.has("limited")) {
            if (json.isNull("limited")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'limited' to null.");
            } else {
                // getInt follows org.json rules: numbers and numeric strings are converted, and
                // any other value throws JSONException.
                objProxy.realmSet$limited((int) json.getInt("limited"));
            }
        }
        if (json.has("qq")) {
            if (json.isNull("qq")) {
                // An explicit JSON null clears the string column.
                objProxy.realmSet$qq(null);
            } else {
                objProxy.realmSet$qq((String) json.getString("qq"));
            }
        }
        if (json.has("pron")) {
            if (json.isNull("pron")) {
                objProxy.realmSet$pron(null);
            } else {
                // The nested object is built by its own class's JSON helper, with the same update
                // flag, and the result is linked.
                InitConfig_Config_Pron pronObj = InitConfig_Config_PronRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pron"), update);
                objProxy.realmSet$pron(pronObj);
            }
        }
        if (json.has("prop_mall")) {
            if (json.isNull("prop_mall")) {
                // A JSON null clears the prop_mall link.
                objProxy.realmSet$prop_mall(null);
            } else {
                Prop_Mall prop_mallObj = Prop_MallRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("prop_mall"), update);
                objProxy.realmSet$prop_mall(prop_mallObj);
            }
        }
        if (json.has("liveshow")) {
            if (json.isNull("liveshow")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'liveshow' to null.");
            } else {
                objProxy.realmSet$liveshow((int) json.getInt("liveshow"));
            }
        }
        if (json.has("fastAvShow")) {
            if (json.isNull("fastAvShow")) {
                objProxy.realmSet$fastAvShow(null);
            } else {
                objProxy.realmSet$fastAvShow((String) json.getString("fastAvShow"));
            }
        }
        if (json.has("fastAvTips")) {
            if (json.isNull("fastAvTips")) {
                objProxy.realmSet$fastAvTips(null);
            } else {
                objProxy.realmSet$fastAvTips((String) json.getString("fastAvTips"));
            }
        }
        if (json.has("livemode")) {
            if (json.isNull("livemode")) {
                objProxy.realmSet$livemode(null);
            } else {
                objProxy.realmSet$livemode((String) json.getString("livemode"));
            }
        }
        if (json.has("LiveSecondaryMode")) {
            if (json.isNull("LiveSecondaryMode")) {
                objProxy.realmSet$LiveSecondaryMode(null);
            } else {
                InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = InitConfig_Config_LiveModeSecondaryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("LiveSecondaryMode"), update);
                objProxy.realmSet$LiveSecondaryMode(LiveSecondaryModeObj);
            }
        }
        if (json.has("party_status")) {
            if (json.isNull("party_status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'party_status' to null.");
            } else {
                objProxy.realmSet$party_status((int) json.getInt("party_status"));
            }
        }
        if (json.has("party_gift")) {
            if (json.isNull("party_gift")) {
                // A JSON null clears the stored list.
                objProxy.realmSet$party_gift(null);
            } else {
                // The list is cleared before adding, so the array replaces the existing entries
                // instead of extending them; an array of 2 objects leaves exactly 2 links.
                objProxy.realmGet$party_gift().clear();
                JSONArray array = json.getJSONArray("party_gift");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; getJSONObject throws JSONException
                    // otherwise.
                    PartyGiftInfo item = PartyGiftInfoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$party_gift().add(item);
                }
            }
        }
        if (json.has("luckymarry")) {
            if (json.isNull("luckymarry")) {
                objProxy.realmSet$luckymarry(null);
            } else {
                Luckymarry luckymarryObj = LuckymarryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("luckymarry"), update);
                objProxy.realmSet$luckymarry(luckymarryObj);
            }
        }
        if (json.has("fullscreen_time")) {
            if (json.isNull("fullscreen_time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fullscreen_time' to null.");
            } else {
                objProxy.realmSet$fullscreen_time((int) json.getInt("fullscreen_time"));
            }
        }
        if (json.has("sayhelloimg")) {
            if (json.isNull("sayhelloimg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sayhelloimg' to null.");
            } else {
                objProxy.realmSet$sayhelloimg((int) json.getInt("sayhelloimg"));
            }
        }
        if (json.has("message_top_menu")) {
            if (json.isNull("message_top_menu")) {
                objProxy.realmSet$message_top_menu(null);
            } else {
                ZXTeam message_top_menuObj = ZXTeamRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("message_top_menu"), update);
                objProxy.realmSet$message_top_menu(message_top_menuObj);
            }
        }
        // The returned object is the managed one created above, not a copy.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged InitConfig_Config and copies it into the Realm at
     * the end.
     */
    @SuppressWarnings({"cast", "resource"})
    public static InitConfig_Config createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object stays unmanaged while reading, so this object's row is only created once the
        // whole JSON object has been read.
        InitConfig_Config obj = new InitConfig_Config();
        final InitConfig_ConfigRealmProxyInterface objProxy = (InitConfig_ConfigRealmProxyInterface) obj;
        // The reader must sit at the start of a JSON object; beginObject and endObject bracket the
        // loop over its names.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("limited")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader does not stay on
                    // the null value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'limited' to null.");
                } else {
                    objProxy.realmSet$limited((int) reader.nextInt());
                }
            } else if (name.equals("qq")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$qq(null);
                } else {
                    // nextString also accepts a number token and returns its text; other tokens
                    // throw IllegalStateException.
                    objProxy.realmSet$qq((String) reader.nextString());
                }
            } else if (name.equals("pron")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pron(null);
                } else {
                    // The nested helper is handed the same reader, positioned at the sub-object's
                    // value.
                    InitConfig_Config_Pron pronObj = InitConfig_Config_PronRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$pron(pronObj);
                }
            } else if (name.equals("prop_mall")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$prop_mall(null);
                } else {
                    Prop_Mall prop_mallObj = Prop_MallRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$prop_mall(prop_mallObj);
                }
            } else if (name.equals("liveshow")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'liveshow' to null.");
                } else {
                    objProxy.realmSet$liveshow((int) reader.nextInt());
                }
            } else if (name.equals("fastAvShow")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fastAvShow(null);
                } else {
                    objProxy.realmSet$fastAvShow((String) reader.nextString());
                }
            } else if (name.equals("fastAvTips")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fastAvTips(null);
                } else {
                    objProxy.realmSet$fastAvTips((String) reader.nextString());
                }
            } else if (name.equals("livemode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$livemode(null);
                } else {
                    objProxy.realmSet$livemode((String) reader.nextString());
                }
            } else if (name.equals("LiveSecondaryMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$LiveSecondaryMode(null);
                } else {
                    InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = InitConfig_Config_LiveModeSecondaryRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$LiveSecondaryMode(LiveSecondaryModeObj);
                }
            } else if (name.equals("party_status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'party_status' to null.");
                } else {
                    objProxy.realmSet$party_status((int) reader.nextInt());
                }
            } else if (name.equals("party_gift")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$party_gift(null);
                } else {
                    // Starts from a new empty list, then appends each element parsed from the
                    // array in order.
                    objProxy.realmSet$party_gift(new RealmList<PartyGiftInfo>());
                    // The value must be a JSON array; beginArray throws otherwise.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PartyGiftInfo item = PartyGiftInfoRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$party_gift().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("luckymarry")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$luckymarry(null);
                } else {
                    Luckymarry luckymarryObj = LuckymarryRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$luckymarry(luckymarryObj);
                }
            } else if (name.equals("fullscreen_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fullscreen_time' to null.");
                } else {
                    objProxy.realmSet$fullscreen_time((int) reader.nextInt());
                }
            } else if (name.equals("sayhelloimg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sayhelloimg' to null.");
                } else {
                    objProxy.realmSet$sayhelloimg((int) reader.nextInt());
                }
            } else if (name.equals("message_top_menu")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$message_top_menu(null);
                } else {
                    ZXTeam message_top_menuObj = ZXTeamRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$message_top_menu(message_top_menuObj);
                }
            } else {
                // Unknown names are skipped with their whole value, nested content included, so
                // extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm makes the unmanaged tree, nested objects and list included, managed and
        // returns the managed object.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for the given one, copying only when it is not already stored in
     * this Realm.
     */
    public static InitConfig_Config copyOrUpdate(Realm realm, InitConfig_Config object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies bound to some Realm take this branch; an unmanaged object goes straight to
        // the cache lookup and copy.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects of a Realm instance on another thread are rejected before anything is
                // read from them.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this Realm, so it is
                // returned unchanged and update has no effect.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied during this operation maps to its earlier copy, keeping shared
        // references shared.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InitConfig_Config) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed object and copies every property, resolving linked objects through the
     * cache or their own copyOrUpdate.
     */
    public static InitConfig_Config copy(Realm realm, InitConfig_Config newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InitConfig_Config) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            InitConfig_Config realmObject = realm.createObjectInternal(InitConfig_Config.class, false, Collections.<String>emptyList());
            // The new object is cached before any field is copied, so a link that leads back to
            // newObject resolves to this copy instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            InitConfig_ConfigRealmProxyInterface realmObjectSource = (InitConfig_ConfigRealmProxyInterface) newObject;
            InitConfig_ConfigRealmProxyInterface realmObjectCopy = (InitConfig_ConfigRealmProxyInterface) realmObject;

            // Created without defaults, the new row is filled here; scalars and strings are copied
            // straight through the accessors.
            realmObjectCopy.realmSet$limited(realmObjectSource.realmGet$limited());
            realmObjectCopy.realmSet$qq(realmObjectSource.realmGet$qq());

            InitConfig_Config_Pron pronObj = realmObjectSource.realmGet$pron();
            if (pronObj == null) {
                realmObjectCopy.realmSet$pron(null);
            } else {
                // A linked object already copied in this operation is reused; otherwise the target
                // class's copyOrUpdate decides between reuse and a new copy.
                InitConfig_Config_Pron cachepron = (InitConfig_Config_Pron) cache.get(pronObj);
                if (cachepron != null) {
                    realmObjectCopy.realmSet$pron(cachepron);
                } else {
                    realmObjectCopy.realmSet$pron(InitConfig_Config_PronRealmProxy.copyOrUpdate(realm, pronObj, update, cache));
                }
            }

            Prop_Mall prop_mallObj = realmObjectSource.realmGet$prop_mall();
            if (prop_mallObj == null) {
                realmObjectCopy.realmSet$prop_mall(null);
            } else {
                Prop_Mall cacheprop_mall = (Prop_Mall) cache.get(prop_mallObj);
                if (cacheprop_mall != null) {
                    realmObjectCopy.realmSet$prop_mall(cacheprop_mall);
                } else {
                    realmObjectCopy.realmSet$prop_mall(Prop_MallRealmProxy.copyOrUpdate(realm, prop_mallObj, update, cache));
                }
            }

            realmObjectCopy.realmSet$liveshow(realmObjectSource.realmGet$liveshow());
            realmObjectCopy.realmSet$fastAvShow(realmObjectSource.realmGet$fastAvShow());
            realmObjectCopy.realmSet$fastAvTips(realmObjectSource.realmGet$fastAvTips());
            realmObjectCopy.realmSet$livemode(realmObjectSource.realmGet$livemode());

            InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = realmObjectSource.realmGet$LiveSecondaryMode();
            if (LiveSecondaryModeObj == null) {
                realmObjectCopy.realmSet$LiveSecondaryMode(null);
            } else {
                InitConfig_Config_LiveModeSecondary cacheLiveSecondaryMode = (InitConfig_Config_LiveModeSecondary) cache.get(LiveSecondaryModeObj);
                if (cacheLiveSecondaryMode != null) {
                    realmObjectCopy.realmSet$LiveSecondaryMode(cacheLiveSecondaryMode);
                } else {
                    realmObjectCopy.realmSet$LiveSecondaryMode(InitConfig_Config_LiveModeSecondaryRealmProxy.copyOrUpdate(realm, LiveSecondaryModeObj, update, cache));
                }
            }

            realmObjectCopy.realmSet$party_status(realmObjectSource.realmGet$party_status());

            // A null source list leaves the new row's list as created.
            RealmList<PartyGiftInfo> party_giftList = realmObjectSource.realmGet$party_gift();
            if (party_giftList != null) {
                RealmList<PartyGiftInfo> party_giftRealmList = realmObjectCopy.realmGet$party_gift();
                // The list is cleared and refilled in source order; each item is taken from the
                // cache when present and otherwise copied.
                party_giftRealmList.clear();
                for (int i = 0; i < party_giftList.size(); i++) {
                    PartyGiftInfo item = party_giftList.get(i);
                    PartyGiftInfo cachepartyGiftInfo = (PartyGiftInfo) cache.get(item);
                    if (cachepartyGiftInfo != null) {
                        party_giftRealmList.add(cachepartyGiftInfo);
                    } else {
                        party_giftRealmList.add(PartyGiftInfoRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }

            Luckymarry luckymarryObj = realmObjectSource.realmGet$luckymarry();
            if (luckymarryObj == null) {
                realmObjectCopy.realmSet$luckymarry(null);
            } else {
                Luckymarry cacheluckymarry = (Luckymarry) cache.get(luckymarryObj);
                if (cacheluckymarry != null) {
                    realmObjectCopy.realmSet$luckymarry(cacheluckymarry);
                } else {
                    realmObjectCopy.realmSet$luckymarry(LuckymarryRealmProxy.copyOrUpdate(realm, luckymarryObj, update, cache));
                }
            }

            realmObjectCopy.realmSet$fullscreen_time(realmObjectSource.realmGet$fullscreen_time());
            realmObjectCopy.realmSet$sayhelloimg(realmObjectSource.realmGet$sayhelloimg());

            ZXTeam message_top_menuObj = realmObjectSource.realmGet$message_top_menu();
            if (message_top_menuObj == null) {
                realmObjectCopy.realmSet$message_top_menu(null);
            } else {
                ZXTeam cachemessage_top_menu = (ZXTeam) cache.get(message_top_menuObj);
                if (cachemessage_top_menu != null) {
                    realmObjectCopy.realmSet$message_top_menu(cachemessage_top_menu);
                } else {
                    realmObjectCopy.realmSet$message_top_menu(ZXTeamRealmProxy.copyOrUpdate(realm, message_top_menuObj, update, cache));
                }
            }
            // Returns the managed copy, which the cache also maps from newObject.
            return realmObject;
        }
    }

    /**
     * Writes one object into a new row and returns its row index; unlike copy it returns no proxy.
     */
    public static long insert(Realm realm, InitConfig_Config object, Map<RealmModel, Long> cache) {
        // A managed object of the same Realm file is not duplicated; its existing row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InitConfig_Config.class);
        long tableNativePtr = table.getNativePtr();
        InitConfig_ConfigColumnInfo columnInfo = (InitConfig_ConfigColumnInfo) realm.getSchema().getColumnInfo(InitConfig_Config.class);
        // The new row is created and cached before fields are written, so links that reach back to
        // this object reuse its row index.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // Scalars go straight to the native table by column key; the last argument false marks
        // them as ordinary values, not defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.limitedIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$limited(), false);
        String realmGet$qq = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$qq();
        // Null strings are not written, so the cell keeps the value the new row was created with.
        if (realmGet$qq != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qqIndex, rowIndex, realmGet$qq, false);
        }

        InitConfig_Config_Pron pronObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$pron();
        if (pronObj != null) {
            // A linked object inserted earlier in this call reuses its row; otherwise it is
            // inserted first and its new row index is linked.
            Long cachepron = cache.get(pronObj);
            if (cachepron == null) {
                cachepron = InitConfig_Config_PronRealmProxy.insert(realm, pronObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pronIndex, rowIndex, cachepron, false);
        }

        Prop_Mall prop_mallObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$prop_mall();
        if (prop_mallObj != null) {
            Long cacheprop_mall = cache.get(prop_mallObj);
            if (cacheprop_mall == null) {
                cacheprop_mall = Prop_MallRealmProxy.insert(realm, prop_mallObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.prop_mallIndex, rowIndex, cacheprop_mall, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.liveshowIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$liveshow(), false);
        String realmGet$fastAvShow = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fastAvShow();
        if (realmGet$fastAvShow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, realmGet$fastAvShow, false);
        }
        String realmGet$fastAvTips = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fastAvTips();
        if (realmGet$fastAvTips != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, realmGet$fastAvTips, false);
        }
        String realmGet$livemode = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$livemode();
        if (realmGet$livemode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.livemodeIndex, rowIndex, realmGet$livemode, false);
        }

        InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$LiveSecondaryMode();
        if (LiveSecondaryModeObj != null) {
            Long cacheLiveSecondaryMode = cache.get(LiveSecondaryModeObj);
            if (cacheLiveSecondaryMode == null) {
                cacheLiveSecondaryMode = InitConfig_Config_LiveModeSecondaryRealmProxy.insert(realm, LiveSecondaryModeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex, cacheLiveSecondaryMode, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.party_statusIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$party_status(), false);

        RealmList<PartyGiftInfo> party_giftList = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$party_gift();
        if (party_giftList != null) {
            // The list column is opened through an OsList on the new row; items are appended in
            // source order, each inserted first if the cache lacks it.
            OsList party_giftOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.party_giftIndex);
            for (PartyGiftInfo partyGiftInfoItem : party_giftList) {
                Long cacheItemIndexpartyGiftInfo = cache.get(partyGiftInfoItem);
                if (cacheItemIndexpartyGiftInfo == null) {
                    cacheItemIndexpartyGiftInfo = PartyGiftInfoRealmProxy.insert(realm, partyGiftInfoItem, cache);
                }
                party_giftOsList.addRow(cacheItemIndexpartyGiftInfo);
            }
        }

        Luckymarry luckymarryObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$luckymarry();
        if (luckymarryObj != null) {
            Long cacheluckymarry = cache.get(luckymarryObj);
            if (cacheluckymarry == null) {
                cacheluckymarry = LuckymarryRealmProxy.insert(realm, luckymarryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.luckymarryIndex, rowIndex, cacheluckymarry, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.fullscreen_timeIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fullscreen_time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sayhelloimgIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$sayhelloimg(), false);

        ZXTeam message_top_menuObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$message_top_menu();
        if (message_top_menuObj != null) {
            Long cachemessage_top_menu = cache.get(message_top_menuObj);
            if (cachemessage_top_menu == null) {
                cachemessage_top_menu = ZXTeamRealmProxy.insert(realm, message_top_menuObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.message_top_menuIndex, rowIndex, cachemessage_top_menu, false);
        }
        // The new row index is what callers store when linking to this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: writes every object from the iterator, sharing one cache so objects
     * linked from several places get one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table, native pointer and column info are fetched once and reused for every object.
        Table table = realm.getTable(InitConfig_Config.class);
        long tableNativePtr = table.getNativePtr();
        InitConfig_ConfigColumnInfo columnInfo = (InitConfig_ConfigColumnInfo) realm.getSchema().getColumnInfo(InitConfig_Config.class);
        InitConfig_Config object = null;
        while (objects.hasNext()) {
            object = (InitConfig_Config) objects.next();
            // Objects already written, on their own or as links of earlier ones, are skipped so
            // each gets one row.
            if (cache.containsKey(object)) {
                continue;
            }
            // Managed objects of this Realm are recorded with their existing row index instead of
            // being copied.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.limitedIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$limited(), false);
            String realmGet$qq = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$qq();
            if (realmGet$qq != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.qqIndex, rowIndex, realmGet$qq, false);
            }

            InitConfig_Config_Pron pronObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$pron();
            if (pronObj != null) {
                Long cachepron = cache.get(pronObj);
                if (cachepron == null) {
                    cachepron = InitConfig_Config_PronRealmProxy.insert(realm, pronObj, cache);
                }
                // Links here go through table.setLink rather than the native static call of the
                // single-object insert; the target row index comes from the cache or a recursive
                // insert.
                table.setLink(columnInfo.pronIndex, rowIndex, cachepron, false);
            }

            Prop_Mall prop_mallObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$prop_mall();
            if (prop_mallObj != null) {
                Long cacheprop_mall = cache.get(prop_mallObj);
                if (cacheprop_mall == null) {
                    cacheprop_mall = Prop_MallRealmProxy.insert(realm, prop_mallObj, cache);
                }
                table.setLink(columnInfo.prop_mallIndex, rowIndex, cacheprop_mall, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.liveshowIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$liveshow(), false);
            String realmGet$fastAvShow = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fastAvShow();
            if (realmGet$fastAvShow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, realmGet$fastAvShow, false);
            }
            String realmGet$fastAvTips = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fastAvTips();
            if (realmGet$fastAvTips != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, realmGet$fastAvTips, false);
            }
            String realmGet$livemode = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$livemode();
            if (realmGet$livemode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.livemodeIndex, rowIndex, realmGet$livemode, false);
            }

            InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$LiveSecondaryMode();
            if (LiveSecondaryModeObj != null) {
                Long cacheLiveSecondaryMode = cache.get(LiveSecondaryModeObj);
                if (cacheLiveSecondaryMode == null) {
                    cacheLiveSecondaryMode = InitConfig_Config_LiveModeSecondaryRealmProxy.insert(realm, LiveSecondaryModeObj, cache);
                }
                table.setLink(columnInfo.LiveSecondaryModeIndex, rowIndex, cacheLiveSecondaryMode, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.party_statusIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$party_status(), false);

            RealmList<PartyGiftInfo> party_giftList = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$party_gift();
            if (party_giftList != null) {
                // The list is filled by appending, as in the single-object insert.
                OsList party_giftOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.party_giftIndex);
                for (PartyGiftInfo partyGiftInfoItem : party_giftList) {
                    Long cacheItemIndexpartyGiftInfo = cache.get(partyGiftInfoItem);
                    if (cacheItemIndexpartyGiftInfo == null) {
                        cacheItemIndexpartyGiftInfo = PartyGiftInfoRealmProxy.insert(realm, partyGiftInfoItem, cache);
                    }
                    party_giftOsList.addRow(cacheItemIndexpartyGiftInfo);
                }
            }

            Luckymarry luckymarryObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$luckymarry();
            if (luckymarryObj != null) {
                Long cacheluckymarry = cache.get(luckymarryObj);
                if (cacheluckymarry == null) {
                    cacheluckymarry = LuckymarryRealmProxy.insert(realm, luckymarryObj, cache);
                }
                table.setLink(columnInfo.luckymarryIndex, rowIndex, cacheluckymarry, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.fullscreen_timeIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fullscreen_time(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sayhelloimgIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$sayhelloimg(), false);

            ZXTeam message_top_menuObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$message_top_menu();
            if (message_top_menuObj != null) {
                Long cachemessage_top_menu = cache.get(message_top_menuObj);
                if (cachemessage_top_menu == null) {
                    cachemessage_top_menu = ZXTeamRealmProxy.insert(realm, message_top_menuObj, cache);
                }
                table.setLink(columnInfo.message_top_menuIndex, rowIndex, cachemessage_top_menu, false);
            }
        }
    }

    /**
     * Same flow as insert, but nested objects go through insertOrUpdate and empty values are
     * written explicitly.
     */
    public static long insertOrUpdate(Realm realm, InitConfig_Config object, Map<RealmModel, Long> cache) {
        // A managed object of the same Realm file keeps its row; its index is returned without
        // writing.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InitConfig_Config.class);
        long tableNativePtr = table.getNativePtr();
        InitConfig_ConfigColumnInfo columnInfo = (InitConfig_ConfigColumnInfo) realm.getSchema().getColumnInfo(InitConfig_Config.class);
        // A new row is created and cached before writing, the same order as insert, so cycles
        // reuse it.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitedIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$limited(), false);
        String realmGet$qq = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$qq();
        if (realmGet$qq != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qqIndex, rowIndex, realmGet$qq, false);
        } else {
            // Unlike insert, a null string is written as a null cell, so every column ends up
            // holding the object's value.
            Table.nativeSetNull(tableNativePtr, columnInfo.qqIndex, rowIndex, false);
        }

        InitConfig_Config_Pron pronObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$pron();
        if (pronObj != null) {
            Long cachepron = cache.get(pronObj);
            if (cachepron == null) {
                // Nested objects take their class's insertOrUpdate, not insert.
                cachepron = InitConfig_Config_PronRealmProxy.insertOrUpdate(realm, pronObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pronIndex, rowIndex, cachepron, false);
        } else {
            // A missing link is cleared explicitly instead of left as the row had it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.pronIndex, rowIndex);
        }

        Prop_Mall prop_mallObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$prop_mall();
        if (prop_mallObj != null) {
            Long cacheprop_mall = cache.get(prop_mallObj);
            if (cacheprop_mall == null) {
                cacheprop_mall = Prop_MallRealmProxy.insertOrUpdate(realm, prop_mallObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.prop_mallIndex, rowIndex, cacheprop_mall, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.prop_mallIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.liveshowIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$liveshow(), false);
        String realmGet$fastAvShow = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fastAvShow();
        if (realmGet$fastAvShow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, realmGet$fastAvShow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, false);
        }
        String realmGet$fastAvTips = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fastAvTips();
        if (realmGet$fastAvTips != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, realmGet$fastAvTips, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, false);
        }
        String realmGet$livemode = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$livemode();
        if (realmGet$livemode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.livemodeIndex, rowIndex, realmGet$livemode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.livemodeIndex, rowIndex, false);
        }

        InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$LiveSecondaryMode();
        if (LiveSecondaryModeObj != null) {
            Long cacheLiveSecondaryMode = cache.get(LiveSecondaryModeObj);
            if (cacheLiveSecondaryMode == null) {
                cacheLiveSecondaryMode = InitConfig_Config_LiveModeSecondaryRealmProxy.insertOrUpdate(realm, LiveSecondaryModeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex, cacheLiveSecondaryMode, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.party_statusIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$party_status(), false);

        // The list column is opened before reading the source list so their lengths can be
        // compared.
        OsList party_giftOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.party_giftIndex);
        RealmList<PartyGiftInfo> party_giftList = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$party_gift();
        // Slot-by-slot overwrite when the lengths match; e.g. a 2-item source over a 2-item stored
        // list replaces slots 0 and 1 without removal.
        if (party_giftList != null && party_giftList.size() == party_giftOsList.size()) {
            // Update Mode
            int objects = party_giftList.size();
            for (int i = 0; i < objects; i++) {
                PartyGiftInfo partyGiftInfoItem = party_giftList.get(i);
                Long cacheItemIndexpartyGiftInfo = cache.get(partyGiftInfoItem);
                if (cacheItemIndexpartyGiftInfo == null) {
                    cacheItemIndexpartyGiftInfo = PartyGiftInfoRealmProxy.insertOrUpdate(realm, partyGiftInfoItem, cache);
                }
                party_giftOsList.setRow(i, cacheItemIndexpartyGiftInfo);
            }
        } else {
            // Insert Mode
            party_giftOsList.removeAll();
            // After clearing, a null source leaves the list empty; otherwise items are appended in
            // order.
            if (party_giftList != null) {
                for (PartyGiftInfo partyGiftInfoItem : party_giftList) {
                    Long cacheItemIndexpartyGiftInfo = cache.get(partyGiftInfoItem);
                    if (cacheItemIndexpartyGiftInfo == null) {
                        cacheItemIndexpartyGiftInfo = PartyGiftInfoRealmProxy.insertOrUpdate(realm, partyGiftInfoItem, cache);
                    }
                    party_giftOsList.addRow(cacheItemIndexpartyGiftInfo);
                }
            }
        }

        Luckymarry luckymarryObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$luckymarry();
        if (luckymarryObj != null) {
            Long cacheluckymarry = cache.get(luckymarryObj);
            if (cacheluckymarry == null) {
                cacheluckymarry = LuckymarryRealmProxy.insertOrUpdate(realm, luckymarryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.luckymarryIndex, rowIndex, cacheluckymarry, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.luckymarryIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.fullscreen_timeIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fullscreen_time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sayhelloimgIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$sayhelloimg(), false);

        ZXTeam message_top_menuObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$message_top_menu();
        if (message_top_menuObj != null) {
            Long cachemessage_top_menu = cache.get(message_top_menuObj);
            if (cachemessage_top_menu == null) {
                cachemessage_top_menu = ZXTeamRealmProxy.insertOrUpdate(realm, message_top_menuObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.message_top_menuIndex, rowIndex, cachemessage_top_menu, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.message_top_menuIndex, rowIndex);
        }
        // Returns the row index that callers link to.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate over an iterator with one shared cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InitConfig_Config.class);
        long tableNativePtr = table.getNativePtr();
        InitConfig_ConfigColumnInfo columnInfo = (InitConfig_ConfigColumnInfo) realm.getSchema().getColumnInfo(InitConfig_Config.class);
        InitConfig_Config object = null;
        while (objects.hasNext()) {
            object = (InitConfig_Config) objects.next();
            // Objects already in the cache were written earlier in this call and are skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            // Managed objects of this Realm only get their row index recorded.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Each remaining object gets a new row, cached before its fields and links are
            // written.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.limitedIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$limited(), false);
            String realmGet$qq = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$qq();
            if (realmGet$qq != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.qqIndex, rowIndex, realmGet$qq, false);
            } else {
                // Nulls are written explicitly, as in the single-object insertOrUpdate.
                Table.nativeSetNull(tableNativePtr, columnInfo.qqIndex, rowIndex, false);
            }

            InitConfig_Config_Pron pronObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$pron();
            if (pronObj != null) {
                Long cachepron = cache.get(pronObj);
                if (cachepron == null) {
                    cachepron = InitConfig_Config_PronRealmProxy.insertOrUpdate(realm, pronObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.pronIndex, rowIndex, cachepron, false);
            } else {
                // An absent link is nullified rather than left as the new row had it.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.pronIndex, rowIndex);
            }

            Prop_Mall prop_mallObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$prop_mall();
            if (prop_mallObj != null) {
                Long cacheprop_mall = cache.get(prop_mallObj);
                if (cacheprop_mall == null) {
                    cacheprop_mall = Prop_MallRealmProxy.insertOrUpdate(realm, prop_mallObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.prop_mallIndex, rowIndex, cacheprop_mall, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.prop_mallIndex, rowIndex);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.liveshowIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$liveshow(), false);
            String realmGet$fastAvShow = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fastAvShow();
            if (realmGet$fastAvShow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, realmGet$fastAvShow, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, false);
            }
            String realmGet$fastAvTips = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fastAvTips();
            if (realmGet$fastAvTips != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, realmGet$fastAvTips, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, false);
            }
            String realmGet$livemode = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$livemode();
            if (realmGet$livemode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.livemodeIndex, rowIndex, realmGet$livemode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.livemodeIndex, rowIndex, false);
            }

            InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$LiveSecondaryMode();
            if (LiveSecondaryModeObj != null) {
                Long cacheLiveSecondaryMode = cache.get(LiveSecondaryModeObj);
                if (cacheLiveSecondaryMode == null) {
                    cacheLiveSecondaryMode = InitConfig_Config_LiveModeSecondaryRealmProxy.insertOrUpdate(realm, LiveSecondaryModeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex, cacheLiveSecondaryMode, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.party_statusIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$party_status(), false);

            OsList party_giftOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.party_giftIndex);
            RealmList<PartyGiftInfo> party_giftList = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$party_gift();
            // Same compare-lengths rule as the single-object version: overwrite slots when the
            // lengths match, otherwise clear and append.
            if (party_giftList != null && party_giftList.size() == party_giftOsList.size()) {
                // Update Mode
                int objectsSize = party_giftList.size();
                for (int i = 0; i < objectsSize; i++) {
                    PartyGiftInfo partyGiftInfoItem = party_giftList.get(i);
                    Long cacheItemIndexpartyGiftInfo = cache.get(partyGiftInfoItem);
                    if (cacheItemIndexpartyGiftInfo == null) {
                        cacheItemIndexpartyGiftInfo = PartyGiftInfoRealmProxy.insertOrUpdate(realm, partyGiftInfoItem, cache);
                    }
                    party_giftOsList.setRow(i, cacheItemIndexpartyGiftInfo);
                }
            } else {
                // Insert Mode
                party_giftOsList.removeAll();
                // A null source list leaves the cleared list empty.
                if (party_giftList != null) {
                    for (PartyGiftInfo partyGiftInfoItem : party_giftList) {
                        Long cacheItemIndexpartyGiftInfo = cache.get(partyGiftInfoItem);
                        if (cacheItemIndexpartyGiftInfo == null) {
                            cacheItemIndexpartyGiftInfo = PartyGiftInfoRealmProxy.insertOrUpdate(realm, partyGiftInfoItem, cache);
                        }
                        party_giftOsList.addRow(cacheItemIndexpartyGiftInfo);
                    }
                }
            }

            Luckymarry luckymarryObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$luckymarry();
            if (luckymarryObj != null) {
                Long cacheluckymarry = cache.get(luckymarryObj);
                if (cacheluckymarry == null) {
                    cacheluckymarry = LuckymarryRealmProxy.insertOrUpdate(realm, luckymarryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.luckymarryIndex, rowIndex, cacheluckymarry, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.luckymarryIndex, rowIndex);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.fullscreen_timeIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$fullscreen_time(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sayhelloimgIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface) object).realmGet$sayhelloimg(), false);

            ZXTeam message_top_menuObj = ((InitConfig_ConfigRealmProxyInterface) object).realmGet$message_top_menu();
            if (message_top_menuObj != null) {
                Long cachemessage_top_menu = cache.get(message_top_menuObj);
                if (cachemessage_top_menu == null) {
                    cachemessage_top_menu = ZXTeamRealmProxy.insertOrUpdate(realm, message_top_menuObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.message_top_menuIndex, rowIndex, cachemessage_top_menu, false);
            } else {
                // The last link column is cleared when the object has no message_top_menu.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.message_top_menuIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links and the list down to maxDepth.
     */
    public static InitConfig_Config createDetachedCopy(InitConfig_Config realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Stops the recursion: past maxDepth, or for a null source, the caller gets null, which
        // the link setters store as no link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its unmanaged copy and the smallest depth at which
        // it was reached.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InitConfig_Config unmanagedObject;
        if (cachedObject == null) {
            // First visit: the new unmanaged object is cached before its fields are filled, so a
            // cycle back to it returns this same instance.
            unmanagedObject = new InitConfig_Config();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already reached at the same or a shallower depth, so its links are filled at
                // least as deep; e.g. cached at depth 1 and met again at depth 2, it is reused as
                // is.
                return (InitConfig_Config) cachedObject.object;
            }
            // Now reached at a shallower depth, so the same instance is refilled to let its links
            // go deeper; e.g. cached at 3 with maxDepth 3 it had null links, and at depth 1 they
            // reach depth 2.
            unmanagedObject = (InitConfig_Config) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        InitConfig_ConfigRealmProxyInterface unmanagedCopy = (InitConfig_ConfigRealmProxyInterface) unmanagedObject;
        InitConfig_ConfigRealmProxyInterface realmSource = (InitConfig_ConfigRealmProxyInterface) realmObject;
        // Scalar and string fields are copied whenever the object is filled; only links and the
        // list are limited by maxDepth.
        unmanagedCopy.realmSet$limited(realmSource.realmGet$limited());
        unmanagedCopy.realmSet$qq(realmSource.realmGet$qq());

        // Deep copy of pron
        unmanagedCopy.realmSet$pron(InitConfig_Config_PronRealmProxy.createDetachedCopy(realmSource.realmGet$pron(), currentDepth + 1, maxDepth, cache));

        // Deep copy of prop_mall
        unmanagedCopy.realmSet$prop_mall(Prop_MallRealmProxy.createDetachedCopy(realmSource.realmGet$prop_mall(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$liveshow(realmSource.realmGet$liveshow());
        unmanagedCopy.realmSet$fastAvShow(realmSource.realmGet$fastAvShow());
        unmanagedCopy.realmSet$fastAvTips(realmSource.realmGet$fastAvTips());
        unmanagedCopy.realmSet$livemode(realmSource.realmGet$livemode());

        // Deep copy of LiveSecondaryMode
        unmanagedCopy.realmSet$LiveSecondaryMode(InitConfig_Config_LiveModeSecondaryRealmProxy.createDetachedCopy(realmSource.realmGet$LiveSecondaryMode(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$party_status(realmSource.realmGet$party_status());

        // Deep copy of party_gift
        if (currentDepth == maxDepth) {
            // At the last allowed depth the list is set to null, not empty; with maxDepth 0 the
            // copy has scalars and strings only, null links and a null party_gift.
            unmanagedCopy.realmSet$party_gift(null);
        } else {
            RealmList<PartyGiftInfo> managedparty_giftList = realmSource.realmGet$party_gift();
            // The unmanaged list is attached before it is filled, and each element is copied at
            // currentDepth + 1 through the same cache.
            RealmList<PartyGiftInfo> unmanagedparty_giftList = new RealmList<PartyGiftInfo>();
            unmanagedCopy.realmSet$party_gift(unmanagedparty_giftList);
            int nextDepth = currentDepth + 1;
            int size = managedparty_giftList.size();
            for (int i = 0; i < size; i++) {
                PartyGiftInfo item = PartyGiftInfoRealmProxy.createDetachedCopy(managedparty_giftList.get(i), nextDepth, maxDepth, cache);
                unmanagedparty_giftList.add(item);
            }
        }

        // Deep copy of luckymarry
        unmanagedCopy.realmSet$luckymarry(LuckymarryRealmProxy.createDetachedCopy(realmSource.realmGet$luckymarry(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$fullscreen_time(realmSource.realmGet$fullscreen_time());
        unmanagedCopy.realmSet$sayhelloimg(realmSource.realmGet$sayhelloimg());

        // Deep copy of message_top_menu
        unmanagedCopy.realmSet$message_top_menu(ZXTeamRealmProxy.createDetachedCopy(realmSource.realmGet$message_top_menu(), currentDepth + 1, maxDepth, cache));
        // Returns the same instance the cache holds, now filled for the current depth.
        return unmanagedObject;
    }

    /**
     * Describes the stored values of a valid proxy; links are summarised, not expanded.
     */
    @Override
    public String toString() {
        // An invalid object, for example one deleted or whose Realm is closed, prints a fixed
        // marker instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output has the form InitConfig_Config = proxy[{limited:3},{qq:null},...]; linked
        // objects show only their class name, never their contents.
        StringBuilder stringBuilder = new StringBuilder("InitConfig_Config = proxy[");
        stringBuilder.append("{limited:");
        stringBuilder.append(realmGet$limited());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qq:");
        stringBuilder.append(realmGet$qq() != null ? realmGet$qq() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pron:");
        stringBuilder.append(realmGet$pron() != null ? "InitConfig_Config_Pron" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prop_mall:");
        stringBuilder.append(realmGet$prop_mall() != null ? "Prop_Mall" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{liveshow:");
        stringBuilder.append(realmGet$liveshow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fastAvShow:");
        stringBuilder.append(realmGet$fastAvShow() != null ? realmGet$fastAvShow() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fastAvTips:");
        stringBuilder.append(realmGet$fastAvTips() != null ? realmGet$fastAvTips() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{livemode:");
        stringBuilder.append(realmGet$livemode() != null ? realmGet$livemode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LiveSecondaryMode:");
        stringBuilder.append(realmGet$LiveSecondaryMode() != null ? "InitConfig_Config_LiveModeSecondary" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{party_status:");
        stringBuilder.append(realmGet$party_status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{party_gift:");
        // The list shows only its element count, e.g. RealmList<PartyGiftInfo>[2].
        stringBuilder.append("RealmList<PartyGiftInfo>[").append(realmGet$party_gift().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{luckymarry:");
        stringBuilder.append(realmGet$luckymarry() != null ? "Luckymarry" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullscreen_time:");
        stringBuilder.append(realmGet$fullscreen_time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sayhelloimg:");
        stringBuilder.append(realmGet$sayhelloimg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message_top_menu:");
        stringBuilder.append(realmGet$message_top_menu() != null ? "ZXTeam" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState to the static helpers, which read its Realm and row to spot objects that
     * are already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash depends on where the object is stored, not on its field values, so it matches
     * equals below.
     */
    @Override
    public int hashCode() {
        // Realm path, table name and row index together identify the stored row.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 mixing; the 64-bit row index is folded into 32 bits by XOR of its halves,
        // so row 5 contributes 5 and row 2^32 contributes 1.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row of the same table in the same Realm
     * file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of this exact class can be equal; a plain InitConfig_Config is never equal
        // to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        InitConfig_ConfigRealmProxy aInitConfig_Config = (InitConfig_ConfigRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInitConfig_Config.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, and a null against a non-null
        // path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInitConfig_Config.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the path and table name have matched.
        return proxyState.getRow$realm().getIndex() == aInitConfig_Config.proxyState.getRow$realm().getIndex();
    }
}
