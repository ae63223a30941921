/*
 * Container class; its nested types have no setters, so their values arrive only through
 * deserialization.
 */
package com.dravaren.basesdk.network.entity;

/**
 * Parsed forms of the device config's JSON texts.
 */
public class DeviceConfigEntity {

    /**
     * The cloud params: how camera frames are turned (degrees) and flipped before use.
     */
    public static class CloudParam {
        private int rotate;
        /**
         * Named after its JSON key; a missing key leaves it 0, as it does for rotate.
         */
        private int flip_type;

        public int getRotate() {
            return rotate;
        }

        public int getFlip_type() {
            return flip_type;
        }
    }
}
