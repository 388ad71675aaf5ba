package com.brivatro.retailer.ui;

import client.ApiClient;
import factory.ViewModelProviderFactory;
import app.function.Provider;

import com.brivatro.retailer.data.repository.AddEmiRepository;
import com.brivatro.retailer.data.repository.CreateEnachRepository;
import com.brivatro.retailer.data.repository.CreateRetailerRepository;
import com.brivatro.retailer.data.repository.CustomerSignatureRepository;
import com.brivatro.retailer.data.repository.DeviceDetailRepository;
import com.brivatro.retailer.data.repository.DocumentRepository;
import com.brivatro.retailer.data.repository.LoginRepository;
import com.brivatro.retailer.data.repository.RegisterDeviceRepository;
import com.brivatro.retailer.data.repository.RetailerTableRepository;
import com.brivatro.retailer.data.repository.SaleSummaryRepository;
import com.brivatro.retailer.data.repository.SplashRepository;
import com.brivatro.retailer.data.repository.StockDeviceRepository;
import com.brivatro.retailer.data.repository.TransferPointRepository;
import com.brivatro.retailer.data.repository.ViewLoanRepository;
import com.brivatro.retailer.ui.fragment.FragmentViewModelFactory;
import com.brivatro.retailer.ui.login.LoginViewModel;
import com.brivatro.retailer.viewmodel.AddEmiViewModel;
import com.brivatro.retailer.viewmodel.CreateEnachViewModel;
import com.brivatro.retailer.viewmodel.CreateRetailerViewModel;
import com.brivatro.retailer.viewmodel.CustomerSignatureViewModel;
import com.brivatro.retailer.viewmodel.DeviceDetailViewModel;
import com.brivatro.retailer.viewmodel.DocumentViewModel;
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel;
import com.brivatro.retailer.viewmodel.RetailerTableViewModel;
import com.brivatro.retailer.viewmodel.SaleSummaryViewModel;
import com.brivatro.retailer.viewmodel.SplashViewModel;
import com.brivatro.retailer.viewmodel.StockDeviceViewModel;
import com.brivatro.retailer.viewmodel.TransferPointViewModel;
import com.brivatro.retailer.viewmodel.ViewLoanViewModel;

/**
 * Builds one object per id. Each call creates a new repository over
 * ApiClient.INSTANCE.getInstance(), so nothing is cached here.
 */
public final class ViewModelFactory implements Provider {
   /**
    * Handled ids run from 0 to 28; any other value falls to the default branch.
    */
   public final int id;

   public ViewModelFactory(int id) {
      this.id = id;
   }

   // Even ids mostly build a factory, the following odd id builds its view model.
   @Override
   public final Object get() {
      ApiClient apiClient = ApiClient.INSTANCE;
      switch (id) {
      case 0:
         // Example: id 0 wraps ViewModelFactory(1), whose get returns a RegisterDeviceViewModel.
         return new ViewModelProviderFactory(new ViewModelFactory(1));
      case 1:
         return new RegisterDeviceViewModel(new RegisterDeviceRepository(apiClient.getInstance()));
      case 2:
         return new ViewModelProviderFactory(new ViewModelFactory(3));
      case 3:
         return new CreateRetailerViewModel(new CreateRetailerRepository(apiClient.getInstance()));
      case 4:
         return new ViewModelProviderFactory(new ViewModelFactory(5));
      case 5:
         return new RetailerTableViewModel(new RetailerTableRepository(apiClient.getInstance()));
      case 6:
         return new ViewModelProviderFactory(new ViewModelFactory(7));
      case 7:
         return new SaleSummaryViewModel(new SaleSummaryRepository(apiClient.getInstance()));
      case 8:
         return new ViewModelProviderFactory(new ViewModelFactory(9));
      case 9:
         return new LoginViewModel(new LoginRepository(apiClient.getInstance()));
      case 10:
         return new ViewModelProviderFactory(new ViewModelFactory(11));
      case 11:
         return new SplashViewModel(new SplashRepository(apiClient.getInstance()));
      case 12:
         return new ViewModelProviderFactory(new ViewModelFactory(13));
      case 13:
         return new TransferPointViewModel(new TransferPointRepository(apiClient.getInstance()));
      case 14:
         return new ViewModelProviderFactory(new ViewModelFactory(15));
      case 15:
         return new ViewLoanViewModel(new ViewLoanRepository(apiClient.getInstance()));
      case 16:
         return new ViewModelProviderFactory(new ViewModelFactory(17));
      case 17:
         return new AddEmiViewModel(new AddEmiRepository(apiClient.getInstance()));
      case 18:
         return new ViewModelProviderFactory(new ViewModelFactory(19));
      case 19:
         return new CustomerSignatureViewModel(new CustomerSignatureRepository(apiClient.getInstance()));
      // Ids 20 and 21 reverse the pattern: 20 builds CreateEnachViewModel, and 21 wraps
      // ViewModelFactory(20).
      case 20:
         return new CreateEnachViewModel(new CreateEnachRepository(apiClient.getInstance()));
      case 21:
         return new ViewModelProviderFactory(new ViewModelFactory(20));
      case 22:
         return new ViewModelProviderFactory(new ViewModelFactory(23));
      case 23:
         return new DeviceDetailViewModel(new DeviceDetailRepository(apiClient.getInstance()));
      case 24:
         return new ViewModelProviderFactory(new ViewModelFactory(25));
      case 25:
         return new StockDeviceViewModel(new StockDeviceRepository(apiClient.getInstance()));
      case 26:
         return new ViewModelProviderFactory(new ViewModelFactory(27));
      case 27:
         return new DocumentViewModel(new DocumentRepository(apiClient.getInstance()));
      // Id 28 and the default branch delegate to FragmentViewModelFactory, with ids 1 and 0
      // respectively.
      case 28:
         return new ViewModelProviderFactory(new FragmentViewModelFactory(1));
      // Any id above 28 or below 0 lands here instead of failing.
      default:
         return new ViewModelProviderFactory(new FragmentViewModelFactory(0));
      }
   }
}
