/*
 * Maps a numeric id to one of two results. It either builds a view model wired to its repository
 * and the shared ApiClient, or returns a ViewModelProviderFactory wrapping another
 * ViewModelFactory so the view model is created later. ApiClient.INSTANCE is the only state shared
 * across ids. Each repository gets apiClient.getInstance(), and one repository also gets services
 * made by apiClient.create.
 */
package com.brivatro.retailer.ui.fragment;

import app.function.Provider;
import client.ApiClient;
import factory.ViewModelProviderFactory;
import network.EmailOtpApiService;
import network.VerificationApiService;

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
 * Builds one object per factoryId each time get() is called. Nothing is cached, so every call makes
 * a new repository and view model.
 */
public final class ViewModelFactory implements Provider {
    /**
     * Only ids 0 to 15 build objects. Id 19 and all other values fall back to Unit.
     */
    public final int factoryId;

    public ViewModelFactory(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public final Object get() {
        int factoryId = this.factoryId;
        // Unit is the fallback result, so a caller that casts get() to a view model type gets
        // ClassCastException for an unknown id.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Each branch calls getInstance() itself and keeps no reference in this class.
        ApiClient apiClient = ApiClient.INSTANCE;
        switch (factoryId) {
            case 0:
                // Ids 0 and 1 are not the target of any wrapper id here, so get() on them yields
                // the view model directly.
                return new CustomerSupportActivityViewModel(new CustomerSupportRepository(apiClient.getInstance()));
            case 1:
                return new HomeViewModel(new HomeRepository(apiClient.getInstance()));
            case 2:
                // Ids 2, 4, 7, 9, 10, 12 and 14 wrap ViewModelProviderFactory around a second factory. 2 points to
                // 3, but 7 points back to 6, so the target is not always the next id.
                return new ViewModelProviderFactory(new ViewModelFactory(3));
            // The inner factory for id 2, so a caller holding id 2 ends up with a KycViewModel.
            case 3:
                return new KycViewModel(new KycRepository(apiClient.getInstance()));
            case 4:
                // ViewModelFactory(4).get() returns a ViewModelProviderFactory holding ViewModelFactory(5), whose get()
                // builds the PersonalDetailsViewModel.
                return new ViewModelProviderFactory(new ViewModelFactory(5));
            case 5:
                // This repository takes three services: the backend and the verification and e-mail OTP ones.
                return new PersonalDetailsViewModel(new PersonalDetailsRepository(apiClient.getInstance(), apiClient.create(VerificationApiService.class), apiClient.create(EmailOtpApiService.class)));
            // Reached through wrapper id 7, which points back to 6 as its inner factory.
            case 6:
                return new ProfileViewModel(new ProfileRepository(apiClient.getInstance()));
            case 7:
                return new ViewModelProviderFactory(new ViewModelFactory(6));
            case 8:
                // RegisterDeviceViewModel uses DeviceRepository and is reached from wrapper id 9.
                return new RegisterDeviceViewModel(new DeviceRepository(apiClient.getInstance()));
            case 9:
                return new ViewModelProviderFactory(new ViewModelFactory(8));
            case 10:
                return new ViewModelProviderFactory(new ViewModelFactory(11));
            case 11:
                // Target of wrapper 10. Id 13 builds the same view model type with its own new
                // TransactionRepository.
                return new TransactionViewModel(new TransactionRepository(apiClient.getInstance()));
            case 12:
                int ignoredNotificationFactory = NotificationActivity.DEFAULT_VALUE;

                return new ViewModelProviderFactory(new ViewModelFactory(13));
            case 13:
                int ignoredNotificationModel = NotificationActivity.DEFAULT_VALUE;

                // Target of wrapper 12, a separate TransactionViewModel instance from the one id
                // 11 creates.
                return new TransactionViewModel(new TransactionRepository(apiClient.getInstance()));
            case 14:
                int ignoredQrFactory = QRUpdateActivity.DEFAULT_VALUE;

                return new ViewModelProviderFactory(new ViewModelFactory(15));
            case 15:
                int ignoredQrModel = QRUpdateActivity.DEFAULT_VALUE;

                // Target of wrapper 14, the last id that builds an object.
                return new UpdateQrViewModel(new UpdateQrRepository(apiClient.getInstance()));
            case 19:
                // Id 19 and any unknown id return kotlin.Unit rather than null.
                return unit;
            default:
                return unit;
        }
    }
}
