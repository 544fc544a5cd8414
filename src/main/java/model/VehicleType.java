/*
 * Plain holder of one vehicle type's id, code and two name fields.
 */
package model;

public class VehicleType {

    public String id;
    public String code;
    public String nama;
    public String name;
}
