package com.brivatro.retailer.ui.fragment;

import com.brivatro.retailer.data.repository.CustomerSupportRepository;
import com.brivatro.retailer.data.repository.DeviceRepository;
import com.brivatro.retailer.data.repository.HomeRepository;
import com.brivatro.retailer.data.repository.KycRepository;
import com.brivatro.retailer.data.repository.PersonalDetailsRepository;
import com.brivatro.retailer.data.repository.ProfileRepository;
import com.brivatro.retailer.data.repository.TransactionRepository;
import com.brivatro.retailer.data.repository.UpdateQrRepository;
import com.brivatro.retailer.ui.login.NotificationActivity;
import com.brivatro.retailer.ui.login.QRUpdateActivity;
import com.brivatro.retailer.viewmodel.CustomerSupportActivityViewModel;
import com.brivatro.retailer.viewmodel.HomeViewModel;
import com.brivatro.retailer.viewmodel.KycViewModel;
import com.brivatro.retailer.viewmodel.PersonalDetailsViewModel;
import com.brivatro.retailer.viewmodel.ProfileViewModel;
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel;
import com.brivatro.retailer.viewmodel.TransactionViewModel;
import com.brivatro.retailer.viewmodel.UpdateQrViewModel;

/**
 * Builds one object per factoryId each time b() is called. Nothing is cached, so every call makes
 * a new repository and view model.
 */
public final class ViewModelFactory implements ca.a_2 {
    public final int factoryId;

    public ViewModelFactory(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public final Object b() {
        int factoryId = this.factoryId;
        q9.h_2 unit = q9.h_2.a;
        n3.f_2 appInstance = n3.f_2.a;
        switch (factoryId) {
            case 0:
                return new CustomerSupportActivityViewModel(new CustomerSupportRepository(appInstance.getInstance()));
            case 1:
                return new HomeViewModel(new HomeRepository(appInstance.getInstance()));
            case 2:
                // Ids 2, 4, 7, 9, 10, 12 and 14 wrap l3.a_2 around a second factory. 2 points to
                // 3, but 7 points back to 6, so the target is not always the next id.
                return new l3.a_2(new ViewModelFactory(3));
            case 3:
                return new KycViewModel(new KycRepository(appInstance.getInstance()));
            case 4:
                // ViewModelFactory(4).b() returns an l3.a_2 holding ViewModelFactory(5), whose b()
                // builds the PersonalDetailsViewModel.
                return new l3.a_2(new ViewModelFactory(5));
            case 5:
                // This repository takes three instances, from n3.f_2, n3.g_2 and n3.h_2.
                return new PersonalDetailsViewModel(new PersonalDetailsRepository(appInstance.getInstance(), n3.g_2.a.getInstance(), n3.h_2.a.getInstance()));
            case 6:
                return new ProfileViewModel(new ProfileRepository(appInstance.getInstance()));
            case 7:
                return new l3.a_2(new ViewModelFactory(6));
            case 8:
                return new RegisterDeviceViewModel(new DeviceRepository(appInstance.getInstance()));
            case 9:
                return new l3.a_2(new ViewModelFactory(8));
            case 10:
                return new l3.a_2(new ViewModelFactory(11));
            case 11:
                return new TransactionViewModel(new TransactionRepository(appInstance.getInstance()));
            case 12:
                int ignoredNotificationFactory = NotificationActivity.DEFAULT_VALUE;

                return new l3.a_2(new ViewModelFactory(13));
            case 13:
                int ignoredNotificationModel = NotificationActivity.DEFAULT_VALUE;

                // Same view model type as id 11, built as a separate instance.
                return new TransactionViewModel(new TransactionRepository(appInstance.getInstance()));
            case 14:
                int ignoredQrFactory = QRUpdateActivity.DEFAULT_VALUE;

                return new l3.a_2(new ViewModelFactory(15));
            case 15:
                int ignoredQrModel = QRUpdateActivity.DEFAULT_VALUE;

                return new UpdateQrViewModel(new UpdateQrRepository(appInstance.getInstance()));
            case 16:
                return new t.c_2();
            case 17:
                return new u.h_2();
            case 18:
                return new t.f_2();
            case 19:
                int ignoredField = y8.d_2.r;

                // Id 19 and any unknown id return q9.h_2.a rather than null.
                return unit;
            default:
                int ignoredDefaultField = z1.a_2.i;

                return unit;
        }
    }
}
