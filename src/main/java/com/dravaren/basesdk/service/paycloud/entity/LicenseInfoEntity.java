package com.dravaren.basesdk.service.paycloud.entity;

/**
 * The licence's information.
 */
public class LicenseInfoEntity {
}
