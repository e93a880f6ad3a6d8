package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * The pickup appointments customers booked, for a search of the appointment list.
 */
public class AppointmentListResModel {

    public int total;
    public List<Appointment> list;

    public static class Appointment {
        public String appointmentId;
        public String receiverName;
        public String receiverPhone;
        public String appointmentTime;
        public List<Bill> bills;
    }

    /** A parcel the appointment is for. */
    public static class Bill {
        public String billCode;
        public String expressName;
        public String goodsNumber;
    }
}
