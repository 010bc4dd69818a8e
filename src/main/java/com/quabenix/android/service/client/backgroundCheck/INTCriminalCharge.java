package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 *
 * Represents details associated with a criminal case.
 */
public class INTCriminalCharge implements Parcelable {

   //=====================================================================================
   // creator section
   //=====================================================================================

   public static final Parcelable.Creator<INTCriminalCharge> CREATOR =
         new Parcelable.Creator<INTCriminalCharge>() {

            // Rebuilds an instance by reading the fields back in exactly the order writeToParcel
            // wrote them.
            @Override
            public INTCriminalCharge createFromParcel( Parcel inputParcel ) {
               return new INTCriminalCharge( inputParcel );
            }

            // Parcel uses this to allocate arrays when reading an array of this type; the elements
            // start out null.
            @Override
            public INTCriminalCharge[] newArray( int size ) {
               return new INTCriminalCharge[ size ];
            }
         };

   //=====================================================================================
   // public section
   //=====================================================================================

   /** {@inheritDoc} */
   @Override
   public int describeContents() {
      // None of the written fields is a file descriptor, so no content flags are reported.
      return 0;
   }

   /** {@inheritDoc} */
   @Override
   public void writeToParcel( Parcel outputParcel , int flags ) {

      // The order of these writes is the wire format. The Parcel constructor reads in the same
      // sequence, and a parcel carries no field names. Adding, removing or reordering one write
      // without the matching read shifts every later field.
      outputParcel.writeString( caseId );
      outputParcel.writeString( warrantNumber );
      // writeParcelable stores the object's class name before its contents, or a null marker, so a
      // null date comes back as null.
      outputParcel.writeParcelable( warrantDate , flags );
      outputParcel.writeString( warrantDescription );
      outputParcel.writeParcelable( warrantIssueDate , flags );
      outputParcel.writeString( warrantIssuingAgency );
      outputParcel.writeString( warrantStatus );
      outputParcel.writeString( citationNumber );
      outputParcel.writeString( bookingNumber );
      outputParcel.writeParcelable( bookingDate , flags );
      outputParcel.writeParcelable( arrestDate , flags );
      outputParcel.writeString( arrestingAgency );
      outputParcel.writeParcelable( custodyDate , flags );
      outputParcel.writeString( custodyLocation );
      outputParcel.writeString( initialCharge );
      outputParcel.writeParcelable( initialChargeDate , flags );
      outputParcel.writeParcelable( initialChargeCancelledDate , flags );
      outputParcel.writeString( chargeDisposed );
      outputParcel.writeParcelable( chargeDisposedDate , flags );
      outputParcel.writeString( chargeSeverity );
      outputParcel.writeString( chargeDisposition );
      outputParcel.writeString( amendedCharge );
      outputParcel.writeParcelable( amendedChargeDate , flags );
      outputParcel.writeString( bondsman );
      outputParcel.writeString( bondAmount );
      outputParcel.writeString( bondType );

      // The map goes out as a count followed by that many key/value string pairs. The constructor
      // loops on the same count, so the pairs must follow the count directly.
      outputParcel.writeInt( getAdditionalInfo().size() );
      for ( Map.Entry< String, String > entry : getAdditionalInfo().entrySet() ) {
         outputParcel.writeString( entry.getKey() );
         outputParcel.writeString( entry.getValue() );
      }
   }

   /**
    * Returns a string containing a unique identifier as to the
    * source for the defendant record
    *
    * @return a unique identifier as to the charge
    */
   public String getCaseId() {
      return caseId;
   }

   /**
    * Returns the defendant's warrant number
    *
    * @return the the defendant's warrant number
    */
   public String getWarrantNumber() {
      return warrantNumber;
   }

   /**
    * Returns the warrant date
    *
    * @return the warrant date
    */
   public INTDate getWarrantDate() {
      return warrantDate;
   }

   /**
    * Returns a general description regarding the warrant
    *
    * @return a general description regarding the warrant
    */
   public String getWarrantDescription() {
      return warrantDescription;
   }

   /**
    * Returns the warrant issue date (if different from the warrant date)
    *
    * @return the warrant issue date (if different from the warrant date)
    */
   public INTDate getWarrantIssueDate() {
      return warrantIssueDate;
   }

   /**
    * Returns the agency which issued the warrant
    *
    * @return the agency which issued the warrant
    */
   public String getWarrantIssuingAgency() {
      return warrantIssuingAgency;
   }

   /**
    * Returns the warrant status (Arrest Warrant, Bench Warrant, etc.)
    *
    * @return the warrant status
    */
   public String getWarrantStatus() {
      return warrantStatus;
   }

   /**
    * Returns the citation number
    *
    * @return the citation number
    */
   public String getCitationNumber() {
      return citationNumber;
   }

   /**
    * Returns the booking number
    *
    * @return the booking number
    */
   public String getBookingNumber() {
      return bookingNumber;
   }

   /**
    * Returns the booking date
    *
    * @return the booking date
    */
   public INTDate getBookingDate() {
      return bookingDate;
   }

   /**
    * Returns the arrest date
    *
    * @return the arrest date
    */
   public INTDate getArrestDate() {
      return arrestDate;
   }

   /**
    * Returns the agency that arrested the defendant
    *
    * @return the agency that arrested the defendant
    */
   public String getArrestingAgency() {
      return arrestingAgency;
   }

   /**
    * Returns the custody date
    *
    * @return the custody date
    */
   public INTDate getCustodyDate() {
      return custodyDate;
   }

   /**
    * Returns the facility of custody
    *
    * @return the facility of custody
    */
   public String getCustodyLocation() {
      return custodyLocation;
   }

   /**
    * Returns the original charge
    *
    * @return the original charge
    */
   public String getInitialCharge() {
      return initialCharge;
   }

   /**
    * Returns the initial charge date
    *
    * @return the initial charge date
    */
   public INTDate getInitialChargeDate() {
      return initialChargeDate;
   }

   /**
    * Returns the initial charge cancellation date (if cancelled)
    *
    * @return the initial charge cancellation date (if cancelled)
    */
   public INTDate getInitialChargeCancelledDate() {
      return initialChargeCancelledDate;
   }

   /**
    * Returns a description as to disposition of the charge
    *
    * @return a description as to disposition of the charge
    */
   public String getChargeDisposed() {
      return chargeDisposed;
   }

   /**
    * Returns the date of disposition for the charge
    *
    * @return the date of disposition for the charge
    */
   public INTDate getChargeDisposedDate() {
      return chargeDisposedDate;
   }

   /**
    * Returns the severity of the charge
    *
    * @return the severity of the charge
    */
   public String getChargeSeverity() {
      return chargeSeverity;
   }

   /**
    * Returns the disposition information for the charge
    *
    * @return the disposition information for the charge
    */
   public String getChargeDisposition() {
      return chargeDisposition;
   }

   /**
    * Returns the amended charge (if different from above)
    *
    * @return the amended charge (if different from above)
    */
   public String getAmendedCharge() {
      return amendedCharge;
   }

   /**
    * Returns the date of the amended charge
    *
    * @return the date of the amended charge
    */
   public INTDate getAmendedChargeDate() {
      return amendedChargeDate;
   }

   /**
    * Returns the bondsman
    *
    * @return the bondsman
    */
   public String getBondsman() {
      return bondsman;
   }

   /**
    * Returns the bond amount
    *
    * @return the bond amount
    */
   public String getBondAmount() {
      return bondAmount;
   }

   /**
    * Returns the bond type (cash, surety, etc.)
    *
    * @return the bond type
    */
   public String getBondType() {
      return bondType;
   }

   /**
    * @return Contains additional information about the charge that does not
    *             appropriately fall into the defined structures above
    */
   public Map< String, String > getAdditionalInfo() {
      // Substitutes an empty map on first use so callers never receive null.
      if ( additionalInfo == null ) {
         additionalInfo = new HashMap< String, String >( 0 );
      }

      // Callers get a read-only view, and put or remove throws UnsupportedOperationException.
      // Later changes to the backing map still show through it.
      return Collections.unmodifiableMap( additionalInfo );
   }

   //=====================================================================================
   // private section
   //=====================================================================================

   /**
    * Parcel constructor for deserialization.
    *
    * @param inputParcel The Parcel to be deserialized.
    */
   protected INTCriminalCharge( Parcel inputParcel ) {
      // Each read must mirror writeToParcel one for one; see the note on the field order there.
      caseId = inputParcel.readString();
      warrantNumber = inputParcel.readString();
      // The INTDate class loader lets readParcelable resolve the class name that writeParcelable
      // stored.
      warrantDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      warrantDescription = inputParcel.readString();
      warrantIssueDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      warrantIssuingAgency = inputParcel.readString();
      warrantStatus = inputParcel.readString();
      citationNumber = inputParcel.readString();
      bookingNumber = inputParcel.readString();
      bookingDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      arrestDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      arrestingAgency = inputParcel.readString();
      custodyDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      custodyLocation = inputParcel.readString();
      initialCharge = inputParcel.readString();
      initialChargeDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      initialChargeCancelledDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      chargeDisposed = inputParcel.readString();
      chargeDisposedDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      chargeSeverity = inputParcel.readString();
      chargeDisposition = inputParcel.readString();
      amendedCharge = inputParcel.readString();
      amendedChargeDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      bondsman = inputParcel.readString();
      bondAmount = inputParcel.readString();
      bondType = inputParcel.readString();

      // A count of zero or less leaves the map empty. A count of 2 reads key, value, key, value.
      // If a key repeats, the later value replaces the earlier one.
      Map< String , String > newMap = new HashMap< String , String >();
      for ( int i = inputParcel.readInt(); i > 0; --i ) {
         String mapKey = inputParcel.readString();
         String mapValue = inputParcel.readString();

         newMap.put( mapKey , mapValue );
      }

      additionalInfo = newMap;
   }

   private String caseId;
   private String warrantNumber;
   private INTDate warrantDate;
   private String warrantDescription;
   private INTDate warrantIssueDate;
   private String warrantIssuingAgency;
   private String warrantStatus;
   private String citationNumber;
   private String bookingNumber;
   private INTDate bookingDate;
   private INTDate arrestDate;
   private String arrestingAgency;
   private INTDate custodyDate;
   private String custodyLocation;
   private String initialCharge;
   private INTDate initialChargeDate;
   private INTDate initialChargeCancelledDate;
   private String chargeDisposed;
   private INTDate chargeDisposedDate;
   private String chargeSeverity;
   private String chargeDisposition;
   private String amendedCharge;
   private INTDate amendedChargeDate;
   private String bondsman;
   private String bondAmount;
   private String bondType;

   private Map< String , String > additionalInfo;
}
