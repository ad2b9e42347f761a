/*
 * Immutable event carrying the downloaded installer file; the reference cannot change after
 * construction.
 */
package com.belsario.newgsgt.mvp.model.entity;

import java.io.File;

/**
 * 安装包下载完成的事件（EventBus）
 */
public class UpdateEvent {
    private final File file;

    public UpdateEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
