/*
 * Declares lookups and inserts for ThingsBean records; insertThings comes both as a field-by-field
 * overload and as one that takes a whole bean.
 */
package app.data.db;

public interface ThingsDao {

    void insert(ThingsBean source);

    ThingsBean findById(String id);

    ThingsBean findByPath(String id);

    ThingsBean findThingsById(String id);

    ThingsBean findByFramePath(String framePath);

    void insertThings(String thingsPath, String faceFusion, String faceMatting, String compressOriginalMatt, String cropTransparent);

    void insertThings(ThingsBean bean);

}
