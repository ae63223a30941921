package com.dravaren.basesdk.service.paycloud.entity;

/**
 * The goods a QR code sells.
 */
public class GoodsInfoEntity {
}
