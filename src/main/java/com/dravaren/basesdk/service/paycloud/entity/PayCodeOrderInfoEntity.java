package com.dravaren.basesdk.service.paycloud.entity;

/**
 * A scan-code payment order.
 */
public class PayCodeOrderInfoEntity {
}
