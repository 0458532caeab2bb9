// Stand-in for the short message object of a handset maker's SMS kit (vendor.SM). Billing is not
// rebuilt: it only holds what the game puts in it for vendor.SMS.send.
package vendor;

public class SM {
    private String data;
    private String destAddress;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }
}
