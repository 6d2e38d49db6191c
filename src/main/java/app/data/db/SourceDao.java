/*
 * Declares the reads and writes on ResourceBean records, with Flow methods that return lists as a
 * stream. SourceDaoDefaults adds a helper that calls insertSource with some arguments forced to
 * null.
 */
package app.data.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface SourceDao {

    ResourceBean findById(String id);

    ResourceBean getById(String id);

    Flow<List<ResourceBean>> observeAll();

    Flow<List<ResourceBean>> getAll();

    List<ResourceBean> findByIds(String... ids);

    void insertSource(String sourcePath, String faceFusion, String faceMatting, String faceEffects, String compressOriginalMatt, String cropTransparent, Boolean faceDetectSuccess);

    ResourceBean findByName(String name);

    void update(ResourceBean bean);

    void updateResource(ResourceBean bean);

    ResourceBean findByPath(String sourcePath);

    ResourceBean findResourceById(String path);

    /**
     * Static holder only; its method forwards to whichever SourceDao it is given.
     */
    final class SourceDaoDefaults {

        // Bits of mask select which arguments are replaced by null
        public static void insertSourceWithDefaults(SourceDao dao, String sourcePath, String faceMatting, String compressOriginalMatt, String cropTransparent, Boolean faceDetectSuccess, int mask) {
            String string2 = (mask & 4) != 0 ? null : faceMatting;
            String string3 = (mask & 0x10) != 0 ? null : compressOriginalMatt;
            String string4 = (mask & 0x20) != 0 ? null : cropTransparent;
            Boolean bl2 = (mask & 0x40) != 0 ? null : faceDetectSuccess;
            // faceFusion and faceEffects are always passed as null; for example, mask 0x14 nulls
            // faceMatting and compressOriginalMatt while cropTransparent and faceDetectSuccess
            // pass through unchanged.
            dao.insertSource(sourcePath, null, string2, null, string3, string4, bl2);
        }
    }
}
