package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 *
 * Represents offense details associated with a criminal case.
 */
public class INTCriminalOffense implements Parcelable {

   //=====================================================================================
   // creator section
   //=====================================================================================

   public static final Parcelable.Creator<INTCriminalOffense> CREATOR =
         new Parcelable.Creator<INTCriminalOffense>() {

            // Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote
            // them.
            @Override
            public INTCriminalOffense createFromParcel( Parcel inputParcel ) {
               return new INTCriminalOffense( inputParcel );
            }

            // Parcel uses this to allocate arrays when reading an array of this type; the elements
            // start out null.
            @Override
            public INTCriminalOffense[] newArray( int size ) {
               return new INTCriminalOffense[ size ];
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
      outputParcel.writeString( caseNumber );
      outputParcel.writeString( caseTitle );
      outputParcel.writeString( caseStatus );
      // writeParcelable stores the INTDate class name before its contents, or a null marker, so
      // each date field may be null.
      outputParcel.writeParcelable( caseStatusDate , flags );
      outputParcel.writeString( caseComments );
      outputParcel.writeString( caseInfo );
      outputParcel.writeParcelable( filedDate , flags );
      outputParcel.writeString( docketNumber );
      outputParcel.writeString( offenseCode );
      outputParcel.writeString( offenseDescription );
      outputParcel.writeParcelable( offenseDate , flags );
      outputParcel.writeString( offenseType );
      outputParcel.writeString( offenseDegree );
      outputParcel.writeString( offenseClass );
      outputParcel.writeString( offenseLocation );
      // offenseCount goes out as a primitive int, so the Integer field must hold a value when this
      // runs. Unboxing null here would throw NullPointerException.
      outputParcel.writeInt( offenseCount );
      outputParcel.writeString( finalOffense );
      outputParcel.writeParcelable( finalOffenseDate , flags );
      outputParcel.writeString( dispositionStatus );
      outputParcel.writeParcelable( dispositionStatusDate , flags );
      outputParcel.writeString( disposition );
      outputParcel.writeParcelable( dispositionDate , flags );
      outputParcel.writeString( victimUnder18 );
      outputParcel.writeString( hasPriorOffenses );
      outputParcel.writeString( initialPlea );
      outputParcel.writeParcelable( initialPleaDate , flags );
      outputParcel.writeString( finalRuling );
      outputParcel.writeParcelable( finalRulingDate , flags );
      outputParcel.writeString( appealStatus );
      outputParcel.writeParcelable( appealDate , flags );
      outputParcel.writeString( fineAmount );
      outputParcel.writeString( courtName );
      outputParcel.writeString( courtFee );
      outputParcel.writeParcelable( courtDate , flags );
      outputParcel.writeString( restitution );

      // writeMap tags each key and value with its type. It is the last write, matching the last
      // read in the constructor.
      outputParcel.writeMap( additionalInfo );
   }

   /**
    * Returns a string that represents the unique identifier of the case
    *
    * @return a string that represents the unique identifier of the case
    */
   public String getCaseId() {
      return caseId;
   }

   /**
    * Returns the actual case number for the user reference
    *
    * @return the actual case number for the user reference
    */
   public String getCaseNumber() {
      return caseNumber;
   }

   /**
    * Returns the title of the criminal case
    *
    * @return the title of the criminal case
    */
   public String getCaseTitle() {
      return caseTitle;
   }

   /**
    * Returns the current status of the case
    *
    * @return the current status of the case
    */
   public String getCaseStatus() {
      return caseStatus;
   }

   /**
    * Returns the date when the case status was acquired
    *
    * @return the date when the case status was acquired
    */
   public INTDate getCaseStatusDate() {
      return caseStatusDate;
   }

   /**
    * Returns an additional explanation as to the criminal case status
    *
    * @return an additional explanation as to the criminal case status
    */
   public String getCaseComments() {
      return caseComments;
   }

   /**
    * Returns the description of the case
    *
    * @return the description of the case
    */
   public String getCaseInfo() {
      return caseInfo;
   }

   /**
    * Returns the date when the case was filed
    *
    * @return the date when the case was filed
    */
   public INTDate getFiledDate() {
      return filedDate;
   }

   /**
    * Returns the docket number of the case
    *
    * @return the docket number of the case
    */
   public String getDocketNumber() {
      return docketNumber;
   }

   /**
    * Returns the offense code which the charges are filed
    *
    * @return the offense code
    */
   public String getOffenseCode() {
      return offenseCode;
   }

   /**
    * Returns a brief description of the offense
    *
    * @return a brief description of the offense
    */
   public String getOffenseDescription() {
      return offenseDescription;
   }

   /**
    * Returns the date of the offense
    *
    * @return the date of the offense
    */
   public INTDate getOffenseDate() {
      return offenseDate;
   }

   /**
    * Returns the type of the offense charged (Misdemeanor, Felony etc)
    *
    * @return the type of the offense charged (Misdemeanor, Felony etc)
    */
   public String getOffenseType() {
      return offenseType;
   }

   /**
    * Returns the offense degree for committing the offense
    *
    * @return the offense degree
    */
   public String getOffenseDegree() {
      return offenseDegree;
   }

   /**
    * Returns the class of the offense, performed by the defendant
    *
    * @return the class of the offense
    */
   public String getOffenseClass() {
      return offenseClass;
   }

   /**
    * Returns the location where the offense was performed
    *
    * @return the location where the offense was performed
    */
   public String getOffenseLocation() {
      return offenseLocation;
   }

   /**
    * Returns the number of counts committed while the offense was filed.
    *
    * @return the number of counts committed while the offense was filed.
    */
   public Integer getOffenseCount() {
      // For an unparceled instance this is never null, because the constructor boxes the int
      // returned by readInt.
      return offenseCount;
   }

   /**
    * Returns the final offense charged
    *
    * @return the final offense charged
    */
   public String getFinalOffense() {
      return finalOffense;
   }

   /**
    * Returns the date in which the final offense was charged.
    *
    * @return the date in which the final offense was charged.
    */
   public INTDate getFinalOffenseDate() {
      return finalOffenseDate;
   }

   /**
    * Returns the current status of the final offense (Arrest, Sentenced etc)
    * as to when it was initially noticed
    *
    * @return the current status of the final offense (Arrest, Sentenced etc)
    */
   public String getDispositionStatus() {
      return dispositionStatus;
   }

   /**
    * Returns the date in which the final status was determined
    *
    * @return the date in which the final status was determined
    */
   public INTDate getDispositionStatusDate() {
      return dispositionStatusDate;
   }

   /**
    * Returns the disposition of the the final offense and charges
    *
    * @return the disposition of the the final offense and charges
    */
   public String getDisposition() {
      return disposition;
   }

   /**
    * Returns the date of the disposition
    *
    * @return the date of the disposition
    */
   public INTDate getDispositionDate() {
      return dispositionDate;
   }

   /**
    * Returns whether the victim is under 18
    *
    * @return whether the victim is under 18
    */
   public String getVictimUnder18() {
      // Kept as the text carried in the parcel; no conversion to a boolean happens in this class.
      return victimUnder18;
   }

   /**
    * Returns whether the defendant has more than one offense filed on the case.
    *
    * @return whether the defendant has more than one offense filed on the case.
    */
   public String getHasPriorOffenses() {
      // Kept as text like victimUnder18; callers interpret the value themselves.
      return hasPriorOffenses;
   }

   /**
    * Returns the plea entered by the defendant before the court.
    *
    * @return the plea entered by the defendant before the court.
    */
   public String getInitialPlea() {
      return initialPlea;
   }

   /**
    * Returns the date in which the plea was entered before the court
    *
    * @return the date in which the plea was entered before the court
    */
   public INTDate getInitialPleaDate() {
      return initialPleaDate;
   }

   /**
    * Returns the final ruling by the court
    *
    * @return the final ruling by the court
    */
   public String getFinalRuling() {
      return finalRuling;
   }

   /**
    * Returns the date in which the final ruling occured
    *
    * @return the date in which the final ruling occured
    */
   public INTDate getFinalRulingDate() {
      return finalRulingDate;
   }

   /**
    * Returns the status of the appeal (if any).
    *
    * @return the status of the appeal (if any).
    */
   public String getAppealStatus() {
      return appealStatus;
   }

   /**
    * Returns the date of the appeal (if any).
    *
    * @return the date of the appeal (if any).
    */
   public INTDate getAppealDate() {
      return appealDate;
   }

   /**
    * Returns the value of the fine amount associated with the ruling.
    *
    * @return the value of the fine amount associated with the ruling.
    */
   public String getFineAmount() {
      // Kept as text; this class does no numeric parsing or currency handling.
      return fineAmount;
   }

   /**
    * Returns the name of the court which processed the criminal case.
    *
    * @return the name of the court which processed the criminal case.
    */
   public String getCourtName() {
      return courtName;
   }

   /**
    * Returns the court fee associated with this case.
    *
    * @return the court fee associated with this case.
    */
   public String getCourtFee() {
      return courtFee;
   }

   /**
    * Returns the court date when the case was processed.
    *
    * @return the court date when the case was processed.
    */
   public INTDate getCourtDate() {
      return courtDate;
   }

   /**
    * Returns the description of restitution payment (if any).
    *
    * @return the description of restitution payment (if any).
    */
   public String getRestitution() {
      return restitution;
   }

   /**
    * @return Contains additional information about the offense that does not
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
   protected INTCriminalOffense(Parcel inputParcel) {
      // Each read must mirror writeToParcel one for one; see the note on the field order there.
      caseId = inputParcel.readString();
      caseNumber = inputParcel.readString();
      caseTitle = inputParcel.readString();
      caseStatus = inputParcel.readString();
      // The INTDate class loader lets readParcelable resolve the class name that writeParcelable
      // stored.
      caseStatusDate = inputParcel .readParcelable(INTDate.class.getClassLoader());
      caseComments = inputParcel.readString();
      caseInfo = inputParcel.readString();
      filedDate = inputParcel .readParcelable(INTDate.class.getClassLoader());
      docketNumber = inputParcel.readString();
      offenseCode = inputParcel.readString();
      offenseDescription = inputParcel.readString();
      offenseDate = inputParcel.readParcelable(INTDate.class.getClassLoader());
      offenseType = inputParcel.readString();
      offenseDegree = inputParcel.readString();
      offenseClass = inputParcel.readString();
      offenseLocation = inputParcel.readString();
      // Read with readInt to match the writeInt in writeToParcel; the int is boxed into the
      // Integer field.
      offenseCount = inputParcel.readInt();
      finalOffense = inputParcel.readString();
      finalOffenseDate = inputParcel .readParcelable(INTDate.class.getClassLoader());
      dispositionStatus = inputParcel.readString();
      dispositionStatusDate = inputParcel.readParcelable(INTDate.class.getClassLoader());
      disposition = inputParcel.readString();
      dispositionDate = inputParcel.readParcelable(INTDate.class.getClassLoader());
      victimUnder18 = inputParcel.readString();
      hasPriorOffenses = inputParcel.readString();
      initialPlea = inputParcel.readString();
      initialPleaDate = inputParcel.readParcelable(INTDate.class.getClassLoader());
      finalRuling = inputParcel.readString();
      finalRulingDate = inputParcel.readParcelable(INTDate.class.getClassLoader());
      appealStatus = inputParcel.readString();
      appealDate = inputParcel.readParcelable(INTDate.class.getClassLoader());
      fineAmount = inputParcel.readString();
      courtName = inputParcel.readString();
      courtFee = inputParcel.readString();
      courtDate = inputParcel.readParcelable(INTDate.class.getClassLoader());
      restitution = inputParcel.readString();

      // readMap fills an existing map instead of returning one, so the map is created first. The
      // field is therefore never null after unparceling.
      additionalInfo = new HashMap<String , String>();
      inputParcel.readMap( additionalInfo , String.class.getClassLoader() );
   }

   private String caseId;
   private String caseNumber;
   private String caseTitle;
   private String caseStatus;
   private INTDate caseStatusDate;
   private String caseComments;
   private String caseInfo;
   private INTDate filedDate;
   private String docketNumber;
   private String offenseCode;
   private String offenseDescription;
   private INTDate offenseDate;
   private String offenseType;
   private String offenseDegree;
   private String offenseClass;
   private String offenseLocation;
   /**
    * Declared as Integer, but it crosses the Parcel as a primitive int.
    */
   private Integer offenseCount;
   private String finalOffense;
   private INTDate finalOffenseDate;
   private String dispositionStatus;
   private INTDate dispositionStatusDate;
   private String disposition;
   private INTDate dispositionDate;
   private String victimUnder18;
   private String hasPriorOffenses;
   private String initialPlea;
   private INTDate initialPleaDate;
   private String finalRuling;
   private INTDate finalRulingDate;
   private String appealStatus;
   private INTDate appealDate;
   private String fineAmount;
   private String courtName;
   private String courtFee;
   private INTDate courtDate;
   private String restitution;

   private Map< String , String > additionalInfo;
}
