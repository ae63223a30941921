package com.dravaren.basesdk.service.paycloud.entity;

/**
 * A created order.
 */
public class PreOrderInfoEntity {
}
