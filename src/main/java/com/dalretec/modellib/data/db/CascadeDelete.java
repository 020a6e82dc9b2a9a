package com.dalretec.modellib.data.db;

/**
 * A stored Realm object that deletes the objects it links to together with itself. Realm leaves
 * linked objects in place when an object is deleted, so an implementation deletes them first and
 * then itself with deleteFromRealm(); the caller must be inside a write transaction.
 */
public interface CascadeDelete {

    void cascadeDelete();
}
