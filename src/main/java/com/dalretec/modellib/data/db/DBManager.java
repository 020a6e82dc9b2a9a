/*
 * Sets up Realm storage for the app: one default database kept on disk and moved forward through a
 * step-by-step schema migration, plus one in-memory database created on first use and held in a
 * static field. init must run before any code asks Realm for the default instance, because it both
 * prepares the library and registers the default configuration. The migration gets the stored
 * version and walks a chain of if blocks. Each block edits the dynamic schema, then raises its
 * local oldVersion so the next block runs too. The in-memory database is separate from the default
 * one and is not written to disk.
 */
package com.dalretec.modellib.data.db;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Has only static members, so callers use it without creating an instance.
 */
public class DBManager {

    /**
     * Created on the first call to getInMemoryRealm and kept open afterwards, so the in-memory
     * data lasts as long as this instance. A Realm instance is tied to the thread that opened it,
     * so the thread making that first call owns it.
     */
    private static Realm inMemoryRealm;

    /**
     * Call once with a Context before any Realm.getDefaultInstance call, such as those in
     * DbCacheManager. It opens no database itself; it only prepares the library and the default
     * configuration.
     */
    public static void init(Context context) {
        Realm.init(context);
        // Realm runs this when the file on disk has a lower schema version than the 16 set below.
        // Each block handles one stored version (3 and 4 share one) and ends by setting oldVersion
        // to the next version. So a file at version 12 passes through the blocks for 12, 13, 14
        // and 15 in a single call. Dropping that final assignment from any block would skip every
        // later step.
        RealmMigration migration = new RealmMigration() {
            @Override
            public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                final RealmSchema realmSchema = realm.getSchema();
                // The early blocks check hasField before each addField, so a field that is already
                // present is left as it is rather than added a second time.
                if (oldVersion == 2) {
                    RealmObjectSchema initSchema = realmSchema.get("InitConfig");
                    if (!initSchema.hasField("is_open_club")) {
                        initSchema.addField("is_open_club", String.class);
                    }

                    RealmObjectSchema systemSchema = realmSchema.get("SystemSettings");
                    if (!systemSchema.hasField("is_say_hello")) {
                        systemSchema.addField("is_say_hello", String.class);
                    }

                    oldVersion = 3;
                }

                // Versions 3 and 4 share this step, so a file at 4 gets the same Friend field and
                // then continues from 5.
                if (oldVersion == 3 || oldVersion == 4) {
                    RealmObjectSchema friendSchema = realmSchema.get("Friend");
                    if (!friendSchema.hasField("index_say_hello")) {
                        friendSchema.addField("index_say_hello", String.class);
                    }

                    oldVersion = 5;
                }

                if (oldVersion == 5) {
                    RealmObjectSchema userInfoSchema = realmSchema.get("UserInfo");

                    if (!userInfoSchema.hasField("is_pay")) {
                        userInfoSchema.addField("is_pay", String.class);
                    }
                    if (!userInfoSchema.hasField("index_say_hello")) {
                        userInfoSchema.addField("index_say_hello", String.class);
                    }

                    if (!userInfoSchema.hasField("guardian_icon_url")) {
                        // Unlike the String columns above, this adds a single link to the existing
                        // UserInfo_Guardian_Icon class, which has to be in the schema already.
                        userInfoSchema.addRealmObjectField("guardian_icon_url", realmSchema.get("UserInfo_Guardian_Icon"));
                    }

                    oldVersion = 6;
                }

                // From this block on, new classes and most new fields are added without a hasField
                // check, so each block assumes the file is exactly at its version.
                if (oldVersion == 6) {
                    RealmObjectSchema friendSchema = realmSchema.get("Friend");
                    if (!friendSchema.hasField("nickname_color")) {
                        friendSchema.addField("nickname_color", String.class);
                    }

                    // UserTag is created first because it becomes the element type of two lists,
                    // one on Friend and one on UserInfo.
                    RealmObjectSchema userTagSchema = realmSchema.create("UserTag");
                    userTagSchema.addField("tag", String.class);
                    userTagSchema.addField("bg_color", String.class);
                    friendSchema.addRealmListField("user_tags", userTagSchema);

                    RealmObjectSchema userInfoSchema = realmSchema.get("UserInfo");
                    if (!userInfoSchema.hasField("chat_rate_text")) {
                        userInfoSchema.addField("chat_rate_text", String.class);
                    }

                    // vip_tag is a list of the existing IconInfo class.
                    userInfoSchema.addRealmListField("vip_tag", realmSchema.get("IconInfo"));
                    userInfoSchema.addRealmListField("user_tags", userTagSchema);

                    RealmObjectSchema sysNoticeSchema = realmSchema.create("NoticeConfig");
                    sysNoticeSchema.addField("is_show", String.class);
                    sysNoticeSchema.addField("msg_one", String.class);
                    sysNoticeSchema.addField("msg_two", String.class);

                    RealmObjectSchema extInfoSchema = realmSchema.create("InitConfig_ExtInfo");
                    extInfoSchema.addField("notice_url", String.class);

                    RealmObjectSchema beautySchema = realmSchema.create("InitConfig_Beauty");
                    beautySchema.addField("tisdkkey", String.class);
                    beautySchema.addField("defaultSe", String.class);

                    // The three classes above are created before this point because InitConfig
                    // links to each of them.
                    RealmObjectSchema initSchema = realmSchema.get("InitConfig");
                    initSchema.addRealmObjectField("sys_notice", sysNoticeSchema);
                    initSchema.addRealmObjectField("ext_info", extInfoSchema);
                    initSchema.addRealmObjectField("beauty", beautySchema);
                    initSchema.addField("chat_btn", String.class);
                    initSchema.addField("chat_notice", String.class);

                    oldVersion = 7;
                }

                if (oldVersion == 7) {
                    RealmObjectSchema initSchema = realmSchema.get("InitConfig");
                    initSchema.addField("face_analyze", String.class);

                    oldVersion = 8;
                }

               if (oldVersion == 8) {
                    RealmObjectSchema initSchema = realmSchema.get("InitConfig");
                    initSchema.addField("hangup_not_income", String.class);

                    oldVersion = 9;
                }

                // Adds fields to several existing classes and creates four new classes, each
                // created before the fields that link to it.
                if (oldVersion == 9) {
                    RealmObjectSchema dynamicSchema = realmSchema.get("DynamicInfo");
                    dynamicSchema.addField("total", String.class);

                    RealmObjectSchema labelSchema = realmSchema.get("LabelInfo");
                    labelSchema.addField("copy", String.class);

                    RealmObjectSchema menuSchema = realmSchema.get("MenuEntity");
                    menuSchema.addField("id", String.class);
                    menuSchema.addField("img_src", String.class);
                    menuSchema.addField("img_link", String.class);
                    menuSchema.addField("btn", String.class);

                    RealmObjectSchema guardstatSchema = realmSchema.get("UserInfo_Guardstat");
                    guardstatSchema.addField("follows", String.class);
                    guardstatSchema.addField("funs", String.class);

                    RealmObjectSchema userVerifySchema = realmSchema.create("UserVerifyTagEntity");
                    userVerifySchema.addField("url", String.class);
                    userVerifySchema.addField("desc", String.class);
                    // w and h are int columns, unlike the String columns used for most other
                    // fields in this migration.
                    userVerifySchema.addField("w", int.class);
                    userVerifySchema.addField("h", int.class);

                    RealmObjectSchema userVerifyEntitySchema = realmSchema.create("UserVerifyEntity");
                    userVerifyEntitySchema.addField("target", String.class);
                    userVerifyEntitySchema.addRealmListField("tag", userVerifySchema);

                    // LabelEntity is the element type of both the expects and hobby lists on
                    // UserExtension.
                    RealmObjectSchema labelEntitySchema = realmSchema.create("LabelEntity");
                    labelEntitySchema.addField("id", String.class);
                    labelEntitySchema.addField("name", String.class);

                    RealmObjectSchema userExtensionSchema = realmSchema.create("UserExtension");
                    userExtensionSchema.addField("height", String.class);
                    userExtensionSchema.addField("weight", String.class);
                    userExtensionSchema.addField("profession", String.class);
                    userExtensionSchema.addRealmListField("expects", labelEntitySchema);
                    userExtensionSchema.addRealmListField("hobby", labelEntitySchema);

                    RealmObjectSchema userInfoSchema = realmSchema.get("UserInfo");
                    userInfoSchema.addRealmObjectField("extension", userExtensionSchema);
                    userInfoSchema.addRealmObjectField("userVerifyEntity", userVerifyEntitySchema);
                    userInfoSchema.addField("constellation", String.class);
                    userInfoSchema.addField("online", int.class);

                    RealmObjectSchema friendSchema = realmSchema.get("Friend");
                    friendSchema.addField("update_time", String.class);
                    friendSchema.addField("extend_attr", String.class);

                    RealmObjectSchema tabSchema = realmSchema.get("InitConfig_Tab");
                    tabSchema.addField("style", String.class);

                    oldVersion = 10;
                }

                if (oldVersion == 10) {
                    RealmObjectSchema userInfoSchema = realmSchema.get("UserInfo");
                    userInfoSchema.addField("we_chat_status", String.class);
                    oldVersion = 11;
                }

                if (oldVersion == 11) {
                    RealmObjectSchema userInfoSchema = realmSchema.get("UserInfo");
                    userInfoSchema.addField("we_chat", String.class);
                    oldVersion = 12;
                }

                // Luckymarry has to exist before InitConfig_Config gets its luckymarry link.
                if (oldVersion == 12) {
                    RealmObjectSchema luckymarrySchema = realmSchema.create("Luckymarry");
                    luckymarrySchema.addField("status", String.class);
                    luckymarrySchema.addField("after_pop_up", String.class);

                    RealmObjectSchema configSchema = realmSchema.get("InitConfig_Config");
                    configSchema.addRealmObjectField("luckymarry", luckymarrySchema);
                    configSchema.addField("fullscreen_time", int.class);

                    RealmObjectSchema userInfoSchema = realmSchema.get("UserInfo");
                    userInfoSchema.addField("open_we_chat", int.class);
                    userInfoSchema.addField("open_playlet", int.class);
                    userInfoSchema.addField("open_voice", int.class);
                    userInfoSchema.addField("open_party", int.class);
                    oldVersion = 13;
                }

                if (oldVersion == 13) {
                    RealmObjectSchema pronSchema = realmSchema.get("InitConfig_Config_Pron");
                    pronSchema.addField("rate",int.class);
                    pronSchema.addField("division",int.class);
                    pronSchema.addField("second_rate",int.class);
                    RealmObjectSchema configSchema = realmSchema.get("InitConfig_Config");
                    configSchema.addField("sayhelloimg", int.class);
                    oldVersion = 14;
                }

                if (oldVersion == 14) {
                    RealmObjectSchema configSchema = realmSchema.get("InitConfig_Config");
                    // Each chained addField returns the same schema, so all seven fields are on
                    // ZXTeam before it is linked from InitConfig_Config as message_top_menu.
                    RealmObjectSchema schema = realmSchema.create("ZXTeam");
                    schema.addField("icon", String.class)
                            .addField("href", String.class)
                            .addField("title", String.class)
                            .addField("status", String.class)
                            .addField("userid", String.class)
                            .addField("describe", String.class)
                            .addField("is_read", int.class)
                    ;
                    configSchema.addRealmObjectField("message_top_menu", schema);
                    oldVersion = 15;
                }

                // This step reaches the configured version 16 and does not assign oldVersion,
                // since no block follows. A new schema change needs three things: a higher
                // schemaVersion, an assignment of 16 at the end of this block, and a new block for
                // 16.
                if (oldVersion == 15) {
                    RealmObjectSchema configSchema = realmSchema.get("InitConfig_Config");
                    RealmObjectSchema schema = realmSchema.create("Prop_Mall");
                    schema.addField("icon", String.class)
                            .addField("href", String.class)
                            .addField("title", String.class)
                            .addField("status", int.class);
                    configSchema.addRealmObjectField("prop_mall", schema);

                }
            }
        };

        // Names the file rabbit.realm at version 16. Building the configuration opens nothing; the
        // migration above runs when the default instance is first opened against an older file.
        RealmConfiguration mConfig = new RealmConfiguration.Builder()
                .name("rabbit.realm")
                .schemaVersion(16)
                .migration(migration)
                .build();
        // From here on, Realm.getDefaultInstance uses this configuration. Every persisted read and
        // write in DbCacheManager goes through it.
        Realm.setDefaultConfiguration(mConfig);
    }

    /**
     * Returns the shared in-memory instance, opening it under the name inMem.realm on first use.
     * Every later call returns the same object, and nothing here closes it.
     */
    public static Realm getInMemoryRealm(){
        if (inMemoryRealm == null){
            inMemoryRealm = Realm.getInstance(new RealmConfiguration.Builder()
                        .name("inMem.realm")
                        .inMemory()
                        .build());
        }
        return inMemoryRealm;
    }

}
