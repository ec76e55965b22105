/*
 * Runnable that calls FirmwareUpdater.update on the thread startUpdate creates, ignoring its
 * return code.
 */
package com.welvelin.sdk.firmware;

class UpdateWorker implements Runnable{
    final FirmwareUpdater updater;

    UpdateWorker(FirmwareUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run(){
        updater.update();
    }
}
