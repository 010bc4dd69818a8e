package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @hide
 *
 * Represents criminal defendant information.
 */
public class INTCriminalDefendant implements Parcelable {

   //=====================================================================================
   // creator section
   //=====================================================================================

   public static final Parcelable.Creator<INTCriminalDefendant> CREATOR =
         new Parcelable.Creator<INTCriminalDefendant>() {
            // Rebuilds an instance by reading the fields in the order writeToParcel wrote them.
            @Override
            public INTCriminalDefendant createFromParcel( Parcel inputParcel ) {
               return new INTCriminalDefendant( inputParcel );
            }

            @Override
            public INTCriminalDefendant[] newArray( int size ) {
               return new INTCriminalDefendant[ size ];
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

      // The order of these writes is the wire format. The constructor reads each field in this
      // same sequence, so any change here needs the matching change there.
      outputParcel.writeParcelable( name , flags );
      // writeTypedList writes a length, or -1 for a null list, then each element's contents
      // without its class name. The reader uses INTName.CREATOR, so every element must be exactly
      // an INTName.
      outputParcel.writeTypedList( aliases );
      outputParcel.writeParcelable( physical , flags );
      outputParcel.writeTypedList(addresses);
      outputParcel.writeParcelable( dateOfBirth , flags );
      outputParcel.writeParcelable( attorneyName , flags );
      outputParcel.writeParcelable( attorneyAddress , flags );
      outputParcel.writeParcelable( judgeName , flags );
      outputParcel.writeParcelable( officerName , flags );
      outputParcel.writeString( officerNumber );
      outputParcel.writeParcelable( nextKinName , flags );
      outputParcel.writeParcelable( nextKinAddress , flags );
      outputParcel.writeString( nextKinType );
      outputParcel.writeString( militaryDischargeFlag );
      outputParcel.writeParcelable( militaryDischargeDate , flags );
      outputParcel.writeString( militaryBranch );
      outputParcel.writeString( sexOffenderRegistryNumber );
      outputParcel.writeParcelable( sexOffenderRegistryDate , flags );
      outputParcel.writeParcelable( sexOffenderRegExpirationDate , flags );

      // writeMap tags each key and value with its type, so null values are carried as well.
      outputParcel.writeMap( additionalInfo );

      // This is the last write, and it must stay the last read in the constructor.
      outputParcel.writeTypedList( images );
   }

   /**
    * Returns the defendant's name.
    *
    * @return The defendant's name
    */
   public INTName getName() {
      return name;
   }

   /**
    * Returns a list containing the defendant's aliases.
    *
    * @return A list containing the defendant's aliases
    */
   public List<INTName> getAliases() {
      // createTypedArrayList gives back null when a null list was written, so this replaces null
      // with an empty list and callers never see null.
      if ( aliases == null ) {
         aliases = new ArrayList<INTName>(0);
      }

      // Read-only view; add or remove throws UnsupportedOperationException.
      return Collections.unmodifiableList( aliases );
   }

   /**
    * Returns the defendant's physical description.
    *
    * @return The defendant's physical description
    */
   public INTPhysicalDescription getPhysical() {
      return physical;
   }

   /**
    * Returns a list containing the defendant's associated addresses.
    *
    * @return A list containing the defendant's associated addresses.
    */
   public List<INTAddress> getAddresses() {
      // Same null handling as getAliases: a null list becomes an empty one.
      if ( addresses == null ) {
         addresses = new ArrayList<INTAddress>(0);
      }

      return Collections.unmodifiableList( addresses );
   }

   /**
    * Returns the defendant's date of birth.
    *
    * @return The defendant's date of birth
    */
   public INTDate getDateOfBirth() {
      return dateOfBirth;
   }

   /**
    * Returns the defendant's attorney's name.
    *
    * @return The defendant's attorney's name
    */
   public INTName getAttorneyName() {
      return attorneyName;
   }

   /**
    * Returns the attorney's address.
    *
    * @return The attorney's address.
    */
   public INTAddress getAttorneyAddress() {
      return attorneyAddress;
   }

   /**
    * Returns the name of the judge.
    *
    * @return the name of the judge
    */
   public INTName getJudgeName() {
      return judgeName;
   }

   /**
    * Returns the name of the reporting officer.
    *
    * @return the name of the reporting officer
    */
   public INTName getOfficerName() {
      return officerName;
   }

   /**
    * Returns the reporting officer's number.
    *
    * @return the reporting officer's number
    */
   public String getOfficerNumber() {
      return officerNumber;
   }

   /**
    * Returns the name of the defendants next of kin.
    *
    * @return the name of the defendants next of kin
    */
   public INTName getNextKinName() {
      return nextKinName;
   }

   /**
    * Returns the address of the defendants next of kin.
    *
    * @return the address of the defendants next of kin
    */
   public INTAddress getNextKinAddress() {
      return nextKinAddress;
   }

   /**
    * Returns the type of relationship associated with the next of kin.
    *
    * @return the type of relationship associated with the next of kin
    */
   public String getNextKinType() {
      return nextKinType;
   }

   /**
    * Returns the military discharge flag (if military discharged or not).
    *
    * @return the military discharge flag (if military discharged or not)
    */
   public String getMilitaryDischargeFlag() {
      return militaryDischargeFlag;
   }

   /**
    * Returns the military discharge date.
    *
    * @return the military discharge date
    */
   public INTDate getMilitaryDischargeDate() {
      return militaryDischargeDate;
   }

   /**
    * Returns the military branch associated with the discharge.
    *
    * @return the military branch associated with the discharge.
    */
   public String getMilitaryBranch() {
      return militaryBranch;
   }

   /**
    * Returns the sex offender registry number.
    *
    * @return the sex offender registry number
    */
   public String getSexOffenderRegistryNumber() {
      return sexOffenderRegistryNumber;
   }

   /**
    * Returns the date when sex offender registry was complete.
    *
    * @return the date when sex offender registry was complete.
    */
   public INTDate getSexOffenderRegistryDate() {
      return sexOffenderRegistryDate;
   }

   /**
    * Returns the date when the sex offender registry will expire.
    *
    * @return the date when the sex offender registry will expire.
    */
   public INTDate getSexOffenderRegExpirationDate() {
      return sexOffenderRegExpirationDate;
   }

   /**
    * @return Contains additional information about the defendant that does not
    *             appropriately fall into the defined structures above
    */
   public Map< String, String > getAdditionalInfo() {
      if ( additionalInfo == null ) {
         additionalInfo = new HashMap< String, String >( 0 );
      }

      return Collections.unmodifiableMap( additionalInfo );
   }

   /**
    * Returns the list of defendant's associated images.
    *
    * @return The list of defendant's associated images.
    */
   public List< INTImage > getImages() {
      // Same null handling as getAliases: a null list becomes an empty one.
      if ( images == null ) {
         images = new ArrayList<INTImage>( 0 );
      }

      return Collections.unmodifiableList( images );
   }

   //=====================================================================================
   // private section
   //=====================================================================================

   /**
    * Parcel constructor for deserialization.
    *
    * @param inputParcel The Parcel to be deserialized.
    */
   protected INTCriminalDefendant( Parcel inputParcel ) {
      // Each read must mirror writeToParcel one for one, including the typed lists at their
      // positions.
      name = inputParcel.readParcelable( INTName.class.getClassLoader() );
      aliases = inputParcel.createTypedArrayList( INTName.CREATOR );
      physical = inputParcel.readParcelable( INTPhysicalDescription.class.getClassLoader() );
      addresses = inputParcel.createTypedArrayList( INTAddress.CREATOR );
      dateOfBirth = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      attorneyName = inputParcel.readParcelable( INTName.class.getClassLoader() );
      attorneyAddress = inputParcel.readParcelable( INTAddress.class.getClassLoader() );
      judgeName = inputParcel.readParcelable( INTName.class.getClassLoader() );
      officerName = inputParcel.readParcelable( INTName.class.getClassLoader() );
      officerNumber = inputParcel.readString();
      nextKinName = inputParcel.readParcelable( INTName.class.getClassLoader() );
      nextKinAddress = inputParcel.readParcelable( INTAddress.class.getClassLoader() );
      nextKinType = inputParcel.readString();
      militaryDischargeFlag = inputParcel.readString();
      militaryDischargeDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      militaryBranch  = inputParcel.readString();
      sexOffenderRegistryNumber = inputParcel.readString();
      sexOffenderRegistryDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );
      sexOffenderRegExpirationDate = inputParcel.readParcelable( INTDate.class.getClassLoader() );

      // readMap fills an existing map instead of returning one, so the map is created first. The
      // field is therefore never null after unparceling.
      additionalInfo = new HashMap<String , String>();
      inputParcel.readMap( additionalInfo , String.class.getClassLoader() );

      // The element type must match the INTImage list written last in writeToParcel.
      images = inputParcel.createTypedArrayList( INTImage.CREATOR );
   }

   private INTName name;
   private ArrayList<INTName> aliases;
   private INTPhysicalDescription physical;
   private ArrayList<INTAddress> addresses;
   private INTDate dateOfBirth;
   private INTName attorneyName;
   private INTAddress attorneyAddress;
   private INTName judgeName;
   private INTName officerName;
   private String officerNumber;
   private INTName nextKinName;
   private INTAddress nextKinAddress;
   private String nextKinType;
   private String  militaryDischargeFlag;
   private INTDate militaryDischargeDate;
   private String militaryBranch;
   private String sexOffenderRegistryNumber;
   private INTDate sexOffenderRegistryDate;
   private INTDate sexOffenderRegExpirationDate;
   private Map< String , String > additionalInfo;
   private List<INTImage> images;
}
