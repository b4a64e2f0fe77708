package app.scan;

/**
 * Holds one device's address, vendor label and category string for the result list.
 */
public class DeviceInfo {
    public String address, vendor, category;
}
