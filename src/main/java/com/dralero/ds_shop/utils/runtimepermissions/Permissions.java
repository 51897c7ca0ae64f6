/*
 * Three outcomes for a permission: granted, denied, or not found.
 */
package com.dralero.ds_shop.utils.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND;

}
