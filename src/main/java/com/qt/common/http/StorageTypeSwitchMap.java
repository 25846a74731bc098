/*
 * Holds two lookup tables that map each StorageDirType constant's ordinal to a case number
 * (DOWNLOAD 1, UPDATE 2, CACHE 3). Both are filled once in the static initializer, so switch
 * statements elsewhere can branch on these numbers.
 */
package com.qt.common.http;

import com.qt.common.storage.StorageDirType;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 1})
public final class StorageTypeSwitchMap {
    public static final int[] $SwitchMap$com$qt$common$storage$StorageType = new int[StorageDirType.values().length];
    public static final int[] $SwitchMap$com$qt$common$storage$StorageType$;

    static {
        StorageDirType download = StorageDirType.DOWNLOAD;
        $SwitchMap$com$qt$common$storage$StorageType[download.ordinal()] = 1;
        StorageDirType update = StorageDirType.UPDATE;
        $SwitchMap$com$qt$common$storage$StorageType[update.ordinal()] = 2;
        StorageDirType cache = StorageDirType.CACHE;
        $SwitchMap$com$qt$common$storage$StorageType[cache.ordinal()] = 3;
        // The second table gets the same mapping as the first; any constant not assigned here
        // keeps the default 0.
        $SwitchMap$com$qt$common$storage$StorageType$ = new int[StorageDirType.values().length];
        $SwitchMap$com$qt$common$storage$StorageType$[download.ordinal()] = 1;
        $SwitchMap$com$qt$common$storage$StorageType$[update.ordinal()] = 2;
        $SwitchMap$com$qt$common$storage$StorageType$[cache.ordinal()] = 3;
    }
}
