/*
 * Serves as the managed version of PayListBean, backed by a five-column Realm table. Its getters
 * and setters read and write a native row through ProxyState, finding each column by an index held
 * in the nested PayListBeanColumnInfo. Static helpers move data between plain beans, JSON and the
 * table. JSON objects and streams are parsed key by key. insert and insertOrUpdate write rows
 * through native table calls, copy and copyOrUpdate fill a managed object through its setters, and
 * createDetachedCopy reads a managed object back into a plain bean. proxyState and columnInfo get
 * their values only in realm$injectObjectContext, and the accessors, equals and hashCode all
 * dereference them.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dalretec.modellib.data.model.PayListBean;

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

public class PayListBeanRealmProxy extends PayListBean
  implements RealmObjectProxy, PayListBeanRealmProxyInterface
{
  /**
   * Built once when the class loads, by createExpectedObjectSchemaInfo, and handed out unchanged
   * by getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Property names in schema order, wrapped as unmodifiable in the static block so callers of
   * getFieldNames cannot change the shared list.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Column indices for this object's table, taken from the object context in
   * realm$injectObjectContext; every getter and setter finds its column here.
   */
  private PayListBeanColumnInfo columnInfo;
  /**
   * Ties this proxy to its Realm and its row; stays null until realm$injectObjectContext assigns
   * it.
   */
  private ProxyState<PayListBean> proxyState;

  static
  {
    // Capacity 5 matches the five persisted properties, and the order mirrors the schema builder
    // and the column info constructor.
    ArrayList<String> fieldNames = new ArrayList<String>(5);
    fieldNames.add("pay_icon");
    fieldNames.add("pay_mode");
    fieldNames.add("pay_text");
    fieldNames.add("isSelected");
    fieldNames.add("item_type");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  PayListBeanRealmProxy()
  {
    // Ends the construction phase, so later setter calls write straight to the row after a
    // validity check instead of taking the default-value path used during construction.
    this.proxyState.setConstructionFinished();
  }

  /**
   * Resolves the PayListBean column indices from the given schema by building a new
   * PayListBeanColumnInfo for it.
   */
  public static PayListBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo)
  {
    return new PayListBeanColumnInfo(schemaInfo);
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo()
  {
    // Describes the PayListBean class, sized for 5 persisted properties and 0 computed ones.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PayListBean", 5, 0);
    // The three flags are primary key, indexed and required, in that order; all four string
    // columns have none of them, so these columns accept null.
    builder.addPersistedProperty("pay_icon", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("pay_mode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("pay_text", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("isSelected", RealmFieldType.STRING, false, false, false);
    // item_type is the only required column, matching its primitive int field: both JSON readers
    // reject null for it, and every insert path writes it unconditionally.
    builder.addPersistedProperty("item_type", RealmFieldType.INTEGER, false, false, true);
    return builder.build();
  }

  /**
   * Returns an unmanaged PayListBean holding realmObject's field values, or null when realmObject
   * is null or currentDepth is past maxDepth. The cache maps each source object to its copy and
   * the shallowest depth it was copied at, so one source yields one copy across a larger graph.
   */
  public static PayListBean createDetachedCopy(PayListBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
  {
    if ((currentDepth > maxDepth) || (realmObject == null))
      return null;
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    PayListBean unmanagedObject;
    if (cachedObject == null)
    {
      unmanagedObject = new PayListBean();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    else
    {
      // A copy already made at the same or a shallower depth is reused as is; for example, cached
      // at depth 1 and asked again at depth 2, it returns at once. A request from a shallower
      // depth copies the fields again and lowers minDepth to currentDepth.
      if (currentDepth >= cachedObject.minDepth)
        return (PayListBean)cachedObject.object;
      unmanagedObject = (PayListBean)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // Both sides are used through the accessor interface, so the plain bean and the managed source
    // are read and written the same way; on the managed source each getter reads the live row.
    PayListBeanRealmProxyInterface unmanagedCopy = (PayListBeanRealmProxyInterface)unmanagedObject;
    PayListBeanRealmProxyInterface realmSource = (PayListBeanRealmProxyInterface)realmObject;
    unmanagedCopy.realmSet$pay_icon(realmSource.realmGet$pay_icon());
    unmanagedCopy.realmSet$pay_mode(realmSource.realmGet$pay_mode());
    unmanagedCopy.realmSet$pay_text(realmSource.realmGet$pay_text());
    unmanagedCopy.realmSet$isSelected(realmSource.realmGet$isSelected());
    unmanagedCopy.realmSet$item_type(realmSource.realmGet$item_type());
    return unmanagedObject;
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo()
  {
    return expectedObjectSchemaInfo;
  }

  public static List<String> getFieldNames()
  {
    return FIELD_NAMES;
  }

  public static String getSimpleClassName()
  {
    return "PayListBean";
  }

  /**
   * Creates a new managed object that accepts default values, then overwrites only the keys
   * present in json. Absent keys keep whatever the object held when it was created, and a JSON
   * null clears a string column.
   */
  public static PayListBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
    throws JSONException
  {
    // true lets setter calls made while the object is still under construction write defaults; the
    // empty list excludes no fields.
    PayListBean bean = realm.createObjectInternal(PayListBean.class, true, Collections.<String>emptyList());
    PayListBeanRealmProxyInterface beanInterface = (PayListBeanRealmProxyInterface)bean;
    if (json.has("pay_icon"))
    {
      if (json.isNull("pay_icon"))
        beanInterface.realmSet$pay_icon(null);
      else
        beanInterface.realmSet$pay_icon(json.getString("pay_icon"));
    }
    if (json.has("pay_mode"))
    {
      if (json.isNull("pay_mode"))
        beanInterface.realmSet$pay_mode(null);
      else
        beanInterface.realmSet$pay_mode(json.getString("pay_mode"));
    }
    if (json.has("pay_text"))
    {
      if (json.isNull("pay_text"))
        beanInterface.realmSet$pay_text(null);
      else
        beanInterface.realmSet$pay_text(json.getString("pay_text"));
    }
    if (json.has("isSelected"))
    {
      if (json.isNull("isSelected"))
        beanInterface.realmSet$isSelected(null);
      else
        beanInterface.realmSet$isSelected(json.getString("isSelected"));
    }
    // item_type is required, so a JSON null raises IllegalArgumentException, and a value that is
    // not an integer makes getInt throw JSONException.
    if (json.has("item_type"))
    {
      if (json.isNull("item_type"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'item_type' to null.");
      beanInterface.realmSet$item_type(json.getInt("item_type"));
    }
    return bean;
  }

  /**
   * Reads one JSON object from the stream into an unmanaged PayListBean, then copies it into the
   * Realm and returns the managed copy. Keys must match exactly; the value of an unknown key is
   * skipped so the reader moves on to the next name.
   */
  public static PayListBean createUsingJsonStream(Realm realm, JsonReader reader)
    throws IOException
  {
    PayListBean bean = new PayListBean();
    PayListBeanRealmProxyInterface beanInterface = (PayListBeanRealmProxyInterface)bean;
    reader.beginObject();
    while (reader.hasNext())
    {
      String name = reader.nextName();
      if (name.equals("pay_icon"))
      {
        // A JSON null is consumed with skipValue before the field is cleared, because nextString
        // fails on a null token.
        if (reader.peek() != JsonToken.NULL)
        {
          beanInterface.realmSet$pay_icon(reader.nextString());
        }
        else
        {
          reader.skipValue();
          beanInterface.realmSet$pay_icon(null);
        }
      }
      else if (name.equals("pay_mode"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          beanInterface.realmSet$pay_mode(reader.nextString());
        }
        else
        {
          reader.skipValue();
          beanInterface.realmSet$pay_mode(null);
        }
      }
      else if (name.equals("pay_text"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          beanInterface.realmSet$pay_text(reader.nextString());
        }
        else
        {
          reader.skipValue();
          beanInterface.realmSet$pay_text(null);
        }
      }
      else if (name.equals("isSelected"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          beanInterface.realmSet$isSelected(reader.nextString());
        }
        else
        {
          reader.skipValue();
          beanInterface.realmSet$isSelected(null);
        }
      }
      else if (name.equals("item_type"))
      {
        // The null is consumed before throwing. The exception still ends the parse, and because
        // the bean is only copied into the Realm at the end, nothing is written.
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'item_type' to null.");
        }
        beanInterface.realmSet$item_type(reader.nextInt());
      }
      else
      {
        reader.skipValue();
      }
    }
    reader.endObject();
    // The bean is persisted only after endObject succeeds, so a failure part way through the
    // object leaves the Realm unchanged.
    return realm.copyToRealm(bean);
  }

  /**
   * Writes bean as a new row, records its row index in cache and returns it. A null string is
   * skipped, which leaves that column at its default in the new row, while item_type is always
   * written.
   */
  public static long insert(Realm realm, PayListBean bean, Map<RealmModel, Long> cache)
  {
    // A bean already managed by a Realm at the same path already has a row there, so its existing
    // row index is returned and nothing is written.
    if ((bean instanceof RealmObjectProxy) && (((RealmObjectProxy)bean).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)bean).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
      return ((RealmObjectProxy)bean).realmGet$proxyState().getRow$realm().getIndex();
    Table table = realm.getTable(PayListBean.class);
    // The raw native pointer lets the static Table.nativeSet calls write without a managed object;
    // the trailing false on each call is the default-value flag.
    long tableNativePtr = table.getNativePtr();
    PayListBeanColumnInfo columnInfo = (PayListBeanColumnInfo)realm.getSchema().getColumnInfo(PayListBean.class);
    long rowIndex = OsObject.createRow(table);
    // The bean is recorded before its fields are written, so callers that share this cache can
    // look up its row index.
    cache.put(bean, Long.valueOf(rowIndex));
    PayListBeanRealmProxyInterface beanInterface = (PayListBeanRealmProxyInterface)bean;
    String payIcon = beanInterface.realmGet$pay_icon();
    if (payIcon != null)
      Table.nativeSetString(tableNativePtr, columnInfo.pay_iconIndex, rowIndex, payIcon, false);
    String payMode = beanInterface.realmGet$pay_mode();
    if (payMode != null)
      Table.nativeSetString(tableNativePtr, columnInfo.pay_modeIndex, rowIndex, payMode, false);
    String payText = beanInterface.realmGet$pay_text();
    if (payText != null)
      Table.nativeSetString(tableNativePtr, columnInfo.pay_textIndex, rowIndex, payText, false);
    String isSelected = beanInterface.realmGet$isSelected();
    if (isSelected != null)
      Table.nativeSetString(tableNativePtr, columnInfo.isSelectedIndex, rowIndex, isSelected, false);
    Table.nativeSetLong(tableNativePtr, columnInfo.item_typeIndex, rowIndex, beanInterface.realmGet$item_type(), false);
    return rowIndex;
  }

  /**
   * Batch form of insert that resolves the table, pointer and column info once for all objects. A
   * bean already in cache is skipped, so a duplicate in the iterator gives only one row; a bean
   * managed at this Realm path just has its existing row index recorded.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
  {
    Table table = realm.getTable(PayListBean.class);
    long tableNativePtr = table.getNativePtr();
    PayListBeanColumnInfo columnInfo = (PayListBeanColumnInfo)realm.getSchema().getColumnInfo(PayListBean.class);
    while (objects.hasNext())
    {
      PayListBean bean = (PayListBean)objects.next();
      if (!cache.containsKey(bean))
        if ((bean instanceof RealmObjectProxy) && (((RealmObjectProxy)bean).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)bean).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
        {
          cache.put(bean, Long.valueOf(((RealmObjectProxy)bean).realmGet$proxyState().getRow$realm().getIndex()));
        }
        else
        {
          long rowIndex = OsObject.createRow(table);
          cache.put(bean, Long.valueOf(rowIndex));
          PayListBeanRealmProxyInterface beanInterface = (PayListBeanRealmProxyInterface)bean;
          String payIcon = beanInterface.realmGet$pay_icon();
          if (payIcon != null)
            Table.nativeSetString(tableNativePtr, columnInfo.pay_iconIndex, rowIndex, payIcon, false);
          String payMode = beanInterface.realmGet$pay_mode();
          if (payMode != null)
            Table.nativeSetString(tableNativePtr, columnInfo.pay_modeIndex, rowIndex, payMode, false);
          String payText = beanInterface.realmGet$pay_text();
          if (payText != null)
            Table.nativeSetString(tableNativePtr, columnInfo.pay_textIndex, rowIndex, payText, false);
          String isSelected = beanInterface.realmGet$isSelected();
          if (isSelected != null)
            Table.nativeSetString(tableNativePtr, columnInfo.isSelectedIndex, rowIndex, isSelected, false);
          Table.nativeSetLong(tableNativePtr, columnInfo.item_typeIndex, rowIndex, beanInterface.realmGet$item_type(), false);
        }
    }
  }

  /**
   * Like insert, except that a null string is written as an explicit null instead of being
   * skipped, so every column of the new row is set from the bean. Each bean not managed at this
   * path gets a fresh row from OsObject.createRow.
   */
  public static long insertOrUpdate(Realm realm, PayListBean bean, Map<RealmModel, Long> cache)
  {
    if ((bean instanceof RealmObjectProxy) && (((RealmObjectProxy)bean).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)bean).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
      return ((RealmObjectProxy)bean).realmGet$proxyState().getRow$realm().getIndex();
    Table table = realm.getTable(PayListBean.class);
    long tableNativePtr = table.getNativePtr();
    PayListBeanColumnInfo columnInfo = (PayListBeanColumnInfo)realm.getSchema().getColumnInfo(PayListBean.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(bean, Long.valueOf(rowIndex));
    PayListBeanRealmProxyInterface beanInterface = (PayListBeanRealmProxyInterface)bean;
    String payIcon = beanInterface.realmGet$pay_icon();
    if (payIcon != null)
      Table.nativeSetString(tableNativePtr, columnInfo.pay_iconIndex, rowIndex, payIcon, false);
    else
      Table.nativeSetNull(tableNativePtr, columnInfo.pay_iconIndex, rowIndex, false);
    String payMode = beanInterface.realmGet$pay_mode();
    if (payMode != null)
      Table.nativeSetString(tableNativePtr, columnInfo.pay_modeIndex, rowIndex, payMode, false);
    else
      Table.nativeSetNull(tableNativePtr, columnInfo.pay_modeIndex, rowIndex, false);
    String payText = beanInterface.realmGet$pay_text();
    if (payText != null)
      Table.nativeSetString(tableNativePtr, columnInfo.pay_textIndex, rowIndex, payText, false);
    else
      Table.nativeSetNull(tableNativePtr, columnInfo.pay_textIndex, rowIndex, false);
    String isSelected = beanInterface.realmGet$isSelected();
    if (isSelected != null)
      Table.nativeSetString(tableNativePtr, columnInfo.isSelectedIndex, rowIndex, isSelected, false);
    else
      Table.nativeSetNull(tableNativePtr, columnInfo.isSelectedIndex, rowIndex, false);
    Table.nativeSetLong(tableNativePtr, columnInfo.item_typeIndex, rowIndex, beanInterface.realmGet$item_type(), false);
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate. It uses the same cache rules as the batch insert and writes
   * explicit nulls for null strings.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
  {
    Table table = realm.getTable(PayListBean.class);
    long tableNativePtr = table.getNativePtr();
    PayListBeanColumnInfo columnInfo = (PayListBeanColumnInfo)realm.getSchema().getColumnInfo(PayListBean.class);
    while (objects.hasNext())
    {
      PayListBean bean = (PayListBean)objects.next();
      if (!cache.containsKey(bean))
        if ((bean instanceof RealmObjectProxy) && (((RealmObjectProxy)bean).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)bean).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
        {
          cache.put(bean, Long.valueOf(((RealmObjectProxy)bean).realmGet$proxyState().getRow$realm().getIndex()));
        }
        else
        {
          long rowIndex = OsObject.createRow(table);
          cache.put(bean, Long.valueOf(rowIndex));
          PayListBeanRealmProxyInterface beanInterface = (PayListBeanRealmProxyInterface)bean;
          String payIcon = beanInterface.realmGet$pay_icon();
          if (payIcon != null)
            Table.nativeSetString(tableNativePtr, columnInfo.pay_iconIndex, rowIndex, payIcon, false);
          else
            Table.nativeSetNull(tableNativePtr, columnInfo.pay_iconIndex, rowIndex, false);
          String payMode = beanInterface.realmGet$pay_mode();
          if (payMode != null)
            Table.nativeSetString(tableNativePtr, columnInfo.pay_modeIndex, rowIndex, payMode, false);
          else
            Table.nativeSetNull(tableNativePtr, columnInfo.pay_modeIndex, rowIndex, false);
          String payText = beanInterface.realmGet$pay_text();
          if (payText != null)
            Table.nativeSetString(tableNativePtr, columnInfo.pay_textIndex, rowIndex, payText, false);
          else
            Table.nativeSetNull(tableNativePtr, columnInfo.pay_textIndex, rowIndex, false);
          String isSelected = beanInterface.realmGet$isSelected();
          if (isSelected != null)
            Table.nativeSetString(tableNativePtr, columnInfo.isSelectedIndex, rowIndex, isSelected, false);
          else
            Table.nativeSetNull(tableNativePtr, columnInfo.isSelectedIndex, rowIndex, false);
          Table.nativeSetLong(tableNativePtr, columnInfo.item_typeIndex, rowIndex, beanInterface.realmGet$item_type(), false);
        }
    }
  }

  /**
   * Makes a managed object with default values refused, then copies each field through its
   * setters, which write to the row. The source goes into cache before its fields are copied, so a
   * later call for the same source returns the first managed object.
   */
  public static PayListBean copy(Realm realm, PayListBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null)
      return (PayListBean)cachedRealmObject;
    // false means setter calls made while the proxy is still under construction are ignored; the
    // setters below run afterwards and write normally.
    PayListBean realmObject = realm.createObjectInternal(PayListBean.class, false, Collections.<String>emptyList());
    cache.put(newObject, (RealmObjectProxy)realmObject);
    PayListBeanRealmProxyInterface source = (PayListBeanRealmProxyInterface)newObject;
    PayListBeanRealmProxyInterface target = (PayListBeanRealmProxyInterface)realmObject;
    target.realmSet$pay_icon(source.realmGet$pay_icon());
    target.realmSet$pay_mode(source.realmGet$pay_mode());
    target.realmSet$pay_text(source.realmGet$pay_text());
    target.realmSet$isSelected(source.realmGet$isSelected());
    target.realmSet$item_type(source.realmGet$item_type());
    return realmObject;
  }

  /**
   * Returns object itself when a Realm at the same path already manages it. Throws when a Realm on
   * another thread manages it. Otherwise returns the cached managed object or a new copy.
   */
  public static PayListBean copyOrUpdate(Realm realm, PayListBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    if ((object instanceof RealmObjectProxy) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null))
    {
      BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
      // The thread check comes first, so an object from another thread is rejected even if its
      // Realm is the same file.
      if (otherRealm.threadId != realm.threadId)
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      if (otherRealm.getPath().equals(realm.getPath()))
        return object;
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null)
      return (PayListBean)cachedRealmObject;
    return copy(realm, object, update, cache);
  }

  @Override
  public ProxyState<?> realmGet$proxyState()
  {
    return this.proxyState;
  }

  /**
   * Binds this proxy to the Realm, row, column info and construction options held in the current
   * thread's object context. After the first call proxyState is set, so later calls return at once
   * and cannot rebind the proxy.
   */
  @Override
  public void realm$injectObjectContext()
  {
    if (this.proxyState != null)
      return;
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = ((PayListBeanColumnInfo)context.getColumnInfo());
    this.proxyState = new ProxyState<PayListBean>(this);
    this.proxyState.setRealm$realm(context.getRealm());
    this.proxyState.setRow$realm(context.getRow());
    this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    this.proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * checkIfValid runs before the row is read, so a getter on an invalid Realm fails there. The
   * column holds a long, and the cast keeps its low 32 bits as the int.
   */
  @Override
  public int realmGet$item_type()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.item_typeIndex);
  }

  /**
   * A null column comes back as null; toString checks for this and prints the text null instead.
   */
  @Override
  public String realmGet$isSelected()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.isSelectedIndex);
  }

  @Override
  public String realmGet$pay_icon()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.pay_iconIndex);
  }

  @Override
  public String realmGet$pay_mode()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.pay_modeIndex);
  }

  @Override
  public String realmGet$pay_text()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.pay_textIndex);
  }

  /**
   * Outside construction, writes the value or a null to the row after a validity check. During
   * construction, it writes only when default values are accepted, and then through the table by
   * row index with the default flag set to true.
   */
  @Override
  public void realmSet$isSelected(String value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      if (value == null)
      {
        this.proxyState.getRow$realm().setNull(this.columnInfo.isSelectedIndex);
        return;
      }
      this.proxyState.getRow$realm().setString(this.columnInfo.isSelectedIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    if (value == null)
    {
      row.getTable().setNull(this.columnInfo.isSelectedIndex, row.getIndex(), true);
      return;
    }
    row.getTable().setString(this.columnInfo.isSelectedIndex, row.getIndex(), value, true);
  }

  /**
   * There is no null branch because item_type is a primitive int stored in a required column.
   */
  @Override
  public void realmSet$item_type(int value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      this.proxyState.getRow$realm().setLong(this.columnInfo.item_typeIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    row.getTable().setLong(this.columnInfo.item_typeIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$pay_icon(String value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      if (value == null)
      {
        this.proxyState.getRow$realm().setNull(this.columnInfo.pay_iconIndex);
        return;
      }
      this.proxyState.getRow$realm().setString(this.columnInfo.pay_iconIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    if (value == null)
    {
      row.getTable().setNull(this.columnInfo.pay_iconIndex, row.getIndex(), true);
      return;
    }
    row.getTable().setString(this.columnInfo.pay_iconIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$pay_mode(String value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      if (value == null)
      {
        this.proxyState.getRow$realm().setNull(this.columnInfo.pay_modeIndex);
        return;
      }
      this.proxyState.getRow$realm().setString(this.columnInfo.pay_modeIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    if (value == null)
    {
      row.getTable().setNull(this.columnInfo.pay_modeIndex, row.getIndex(), true);
      return;
    }
    row.getTable().setString(this.columnInfo.pay_modeIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$pay_text(String value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      if (value == null)
      {
        this.proxyState.getRow$realm().setNull(this.columnInfo.pay_textIndex);
        return;
      }
      this.proxyState.getRow$realm().setString(this.columnInfo.pay_textIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    if (value == null)
    {
      row.getTable().setNull(this.columnInfo.pay_textIndex, row.getIndex(), true);
      return;
    }
    row.getTable().setString(this.columnInfo.pay_textIndex, row.getIndex(), value, true);
  }

  /**
   * Returns "Invalid object" without reading the row when the object is no longer valid. Otherwise
   * lists the fields in schema order; for example, a null pay_icon and item_type 2 print
   * {pay_icon:null} and {item_type:2} inside the proxy brackets.
   */
  @Override
  public String toString()
  {
    if (!RealmObject.isValid(this))
      return "Invalid object";
    StringBuilder stringBuilder = new StringBuilder("PayListBean = proxy[");
    stringBuilder.append("{pay_icon:");
    stringBuilder.append(realmGet$pay_icon() != null ? realmGet$pay_icon() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pay_mode:");
    stringBuilder.append(realmGet$pay_mode() != null ? realmGet$pay_mode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pay_text:");
    stringBuilder.append(realmGet$pay_text() != null ? realmGet$pay_text() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isSelected:");
    stringBuilder.append(realmGet$isSelected() != null ? realmGet$isSelected() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{item_type:");
    stringBuilder.append(realmGet$item_type());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Combines the Realm path, table name and row index, the same three things equals compares, so
   * equal proxies get equal hashes; field values play no part.
   */
  @Override
  public int hashCode()
  {
    String realmName = this.proxyState.getRealm$realm().getPath();
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    long rowIndex = this.proxyState.getRow$realm().getIndex();
    int result = 17;
    result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
    result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
    // >>> binds tighter than ^, so this is rowIndex ^ (rowIndex >>> 32); an index such as 7 has no
    // high bits and contributes 7.
    result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
    return result;
  }

  /**
   * Two proxies are equal when they point at the same row index of the same table in a Realm at
   * the same path. The exact-class check means a plain PayListBean never equals a proxy.
   */
  @Override
  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if ((other == null) || (getClass() != other.getClass()))
      return false;
    PayListBeanRealmProxy otherProxy = (PayListBeanRealmProxy)other;
    String path = this.proxyState.getRealm$realm().getPath();
    String otherPath = otherProxy.proxyState.getRealm$realm().getPath();
    // A null-tolerant comparison: two null paths match, and one null path against a non-null one
    // does not.
    if (path != null ? !path.equals(otherPath) : otherPath != null)
      return false;
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    String otherTableName = otherProxy.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
      return false;
    return this.proxyState.getRow$realm().getIndex() == otherProxy.proxyState.getRow$realm().getIndex();
  }

  /**
   * Holds the column index of each PayListBean property, resolved by name once from the schema so
   * the accessors never look columns up by name.
   */
  static final class PayListBeanColumnInfo extends ColumnInfo
  {
    long isSelectedIndex;
    long item_typeIndex;
    long pay_iconIndex;
    long pay_modeIndex;
    long pay_textIndex;

    PayListBeanColumnInfo(OsSchemaInfo schemaInfo)
    {
      // Capacity 5 matches the five properties registered below.
      super(5);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PayListBean");
      this.pay_iconIndex = addColumnDetails("pay_icon", objectSchemaInfo);
      this.pay_modeIndex = addColumnDetails("pay_mode", objectSchemaInfo);
      this.pay_textIndex = addColumnDetails("pay_text", objectSchemaInfo);
      this.isSelectedIndex = addColumnDetails("isSelected", objectSchemaInfo);
      this.item_typeIndex = addColumnDetails("item_type", objectSchemaInfo);
    }

    /**
     * Copy constructor used by copy(boolean): the base class copies its own state, and copy(src,
     * this) copies the five indices.
     */
    PayListBeanColumnInfo(ColumnInfo src, boolean mutable)
    {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable)
    {
      return new PayListBeanColumnInfo(this, mutable);
    }

    /**
     * Both arguments must be PayListBeanColumnInfo, or the casts throw ClassCastException. A new
     * index field must also be copied here, or copies keep it at 0.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst)
    {
      PayListBeanColumnInfo src = (PayListBeanColumnInfo)rawSrc;
      PayListBeanColumnInfo dst = (PayListBeanColumnInfo)rawDst;
      dst.pay_iconIndex = src.pay_iconIndex;
      dst.pay_modeIndex = src.pay_modeIndex;
      dst.pay_textIndex = src.pay_textIndex;
      dst.isSelectedIndex = src.isSelectedIndex;
      dst.item_typeIndex = src.item_typeIndex;
    }
  }
}
