package com.dravaren.basesdk.service.paycloud.entity;

/**
 * The activation (QR) code's information.
 */
public class ActivationCodeEntity {
}
